/*
 * Works the same way as TransactionAnimationEndListener but calls animateOut. The position is
 * final and set in the constructor, so each position needs a fresh instance.
 */
package com.app.transaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the fade-out ends, runs animateOut for the position captured at construction.
 */
class TransactionFadeOutListener extends AnimatorListenerAdapter {
    final TransactionDetailsActivity activity;
    final int position;

    TransactionFadeOutListener(TransactionDetailsActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.animateOut(position);
    }
}
