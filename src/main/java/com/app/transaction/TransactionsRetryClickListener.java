/*
 * Retry shows the refresh spinner, then restarts the transactions screen with its own intent, the
 * same reset the pull-to-refresh listener performs.
 */
package com.app.transaction;

import android.view.View;

class TransactionsRetryClickListener implements View.OnClickListener {
    final TransactionsActivity activity;
    TransactionsRetryClickListener(TransactionsActivity activity) { this.activity = activity; }
    @Override
    public void onClick(View view) {
        activity.refreshLayout.setRefreshing(true);
        activity.finish();
        activity.startActivity(activity.getIntent());
    }
}
