package com.app.transaction;

import android.view.MenuItem;

/**
 * Menu handler that passes the current transaction id to the activity. It always reports the click
 * as consumed.
 */
class TransactionDetailsMenuListener implements MenuItem.OnMenuItemClickListener {

    final TransactionDetailsActivity activity;

    TransactionDetailsMenuListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.handleMenuAction(activity.getTransactionId());
        return true;
    }
}
