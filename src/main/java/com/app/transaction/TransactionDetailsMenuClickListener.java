package com.app.transaction;

import android.view.MenuItem;

/**
 * Passes getMenuActionData directly to handleMenuAction and always consumes the click.
 */
class TransactionDetailsMenuClickListener implements MenuItem.OnMenuItemClickListener {
    final TransactionDetailsActivity activity;
    TransactionDetailsMenuClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.handleMenuAction(activity.getMenuActionData());
        return true;
    }
}
