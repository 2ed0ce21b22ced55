package com.app.transaction;

import android.view.MenuItem;

/**
 * Hands the receipt to the price dialog and always consumes the click.
 */
class TransactionDetailsMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final TransactionDetailsActivity activity;
    TransactionDetailsMenuClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.showPriceDialog(activity.buildReceipt());
        return true;
    }
}
