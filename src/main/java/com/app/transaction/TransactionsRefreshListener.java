/*
 * Pull-to-refresh finishes the transactions screen and starts it again with the same intent, so
 * paging state begins again from the first load.
 */
package com.app.transaction;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class TransactionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TransactionsActivity activity;
    TransactionsRefreshListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
