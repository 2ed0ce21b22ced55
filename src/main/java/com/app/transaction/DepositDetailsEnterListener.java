/*
 * When an animation finishes, asks the deposit details activity to reset the arrow at the position
 * given at construction.
 */
package com.app.transaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DepositDetailsEnterListener extends AnimatorListenerAdapter {
    final DepositDetailsActivity activity;
    final int position;

    DepositDetailsEnterListener(DepositDetailsActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // This runs only at the end, so the reset waits until the animation has finished.
        this.activity.resetArrow(this.position);
    }
}
