/*
 * Menu-item handler that asks DepositDetailsActivity to show its cancel dialog, and returns true
 * to mark the click as consumed.
 */
package com.app.transaction;

import android.view.MenuItem;

class DepositMenuListener implements MenuItem.OnMenuItemClickListener {
    final DepositDetailsActivity activity;

    DepositMenuListener(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.showCancelDialog();
        return true;
    }
}
