/*
 * Menu-item handler that opens SettingsActivity for the account loaded in AccountActivity, passing
 * accountDetails as the "account" extra.
 */
package com.app.transaction;

import android.content.Intent;
import android.view.MenuItem;

class AccountSettingsMenuListener implements MenuItem.OnMenuItemClickListener {

    final AccountActivity activity;

    AccountSettingsMenuListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // While accountDetails is still null, the handler returns false, so the click is not
        // consumed and nothing opens.
        if (activity.accountDetails != null) {
            Intent intent = new Intent(activity.context, SettingsActivity.class);
            intent.putExtra("account", activity.accountDetails);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
}
