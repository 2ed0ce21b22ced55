/*
 * Menu item handler on the account screen. It asks for logout confirmation through LogoutDialog
 * with the activity's context and does not log out at once.
 */
package com.app.transaction;

import android.view.MenuItem;

import com.w38s.order.LogoutDialog;

class LogoutMenuListener implements MenuItem.OnMenuItemClickListener {

    final AccountActivity activity;

    LogoutMenuListener(AccountActivity activity) {
        this.activity = activity;
    }

    /**
     * Always consumes the click. Logging out is left to the confirmation dialog.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        LogoutDialog.showLogoutConfirm(activity.context);
        return true;
    }
}
