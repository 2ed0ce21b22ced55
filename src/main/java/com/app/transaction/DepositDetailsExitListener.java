/*
 * When an animation ends, starts the arrow animation on the deposit details activity for the
 * position given at construction.
 */
package com.app.transaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DepositDetailsExitListener extends AnimatorListenerAdapter {
    final DepositDetailsActivity activity;
    final int position;

    DepositDetailsExitListener(DepositDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The arrow animation is chained after this animation ends instead of running at the same
        // time.
        this.activity.animateArrow(this.position);
    }
}
