/*
 * Pull-to-refresh handler that calls BalanceActivity.reload. The swipe layout shows its own
 * spinner for the gesture.
 */
package com.app.transaction;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class BalanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BalanceActivity activity;

    BalanceRefreshListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.reload();
    }
}
