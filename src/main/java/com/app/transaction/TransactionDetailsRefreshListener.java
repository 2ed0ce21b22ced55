/*
 * On a swipe refresh, starts the transaction details screen again with the same intent and
 * finishes the current instance, so the screen reloads from scratch with the same extras.
 */
package com.app.transaction;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class TransactionDetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final TransactionDetailsActivity activity;

    TransactionDetailsRefreshListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The new instance is started before this one finishes, so the intent and its extras are
        // reused unchanged.
        activity.startActivity(activity.getIntent());
        activity.finish();
    }
}
