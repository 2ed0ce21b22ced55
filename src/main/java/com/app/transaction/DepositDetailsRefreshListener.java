/*
 * Reloads the deposit details screen on pull-to-refresh. It starts the activity again with its
 * current intent, so the new instance gets the same extras, and finishes the old one.
 */
package com.app.transaction;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DepositDetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DepositDetailsActivity activity;

    DepositDetailsRefreshListener(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads by relaunching with the same intent and finishing this instance.
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
