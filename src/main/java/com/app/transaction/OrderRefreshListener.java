/*
 * Swipe-to-refresh handler for OrderActivity. It clears the session's vouchers before starting
 * OrderActivity again with its own intent and finishing the current instance.
 */
package com.app.transaction;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class OrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final OrderActivity activity;

    OrderRefreshListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.session.clearVouchers();
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
