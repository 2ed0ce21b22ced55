/*
 * Sends a click on the transaction menu item to confirmCancelTransaction and returns true to mark
 * the click as handled.
 */
package com.app.transaction;

import android.view.MenuItem;

class TransactionMenuItemListener implements MenuItem.OnMenuItemClickListener {
    final TransactionDetailsActivity activity;

    TransactionMenuItemListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        activity.confirmCancelTransaction();
        return true;
    }
}
