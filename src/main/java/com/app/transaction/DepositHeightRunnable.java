package com.app.transaction;

/**
 * Reads the arrow image's height when this runs and passes it to animateArrow.
 */
class DepositHeightRunnable implements Runnable {

    final DepositDetailsActivity activity;

    DepositHeightRunnable(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.animateArrow(activity.arrowImage.getHeight());
    }
}
