/*
 * Holds its DepositDetailsActivity and calls showDepositHelp on any click. The clicked view is
 * ignored, so one instance can serve several views.
 */
package com.app.transaction;

import android.view.View;

/**
 * Click listener that shows the deposit help through the activity.
 */
class DepositHelpClickListener implements View.OnClickListener {
    final DepositDetailsActivity activity;

    DepositHelpClickListener(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showDepositHelp();
    }
}
