/*
 * Chains into animateIn for TransactionDetailsActivity. The stored position is final and set only
 * in the constructor, so each position needs its own listener instance.
 */
package com.app.transaction;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the animation ends, runs animateIn for the position captured at construction.
 */
class TransactionAnimationEndListener extends AnimatorListenerAdapter {
    final TransactionDetailsActivity activity;
    final int position;

    TransactionAnimationEndListener(TransactionDetailsActivity activity, int position) {
        super();
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        activity.animateIn(position);
    }
}
