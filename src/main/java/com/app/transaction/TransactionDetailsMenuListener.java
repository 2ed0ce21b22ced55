package com.app.transaction;

import android.view.MenuItem;

/**
 * Menu handler that hands the shipping receipt to the price dialog. It always reports the click
 * as consumed.
 */
class TransactionDetailsMenuListener implements MenuItem.OnMenuItemClickListener {

    final TransactionDetailsActivity activity;

    TransactionDetailsMenuListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.showPriceDialog(activity.buildShippingReceipt());
        return true;
    }
}
