/*
 * Runnable that passes arrowView's current height to the activity's animateIn; before layout,
 * getHeight returns 0.
 */
package com.app.transaction;

class LayoutHeightUpdater implements Runnable {
    final TransactionDetailsActivity activity;
    LayoutHeightUpdater(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animateIn(activity.arrowView.getHeight());
    }
}
