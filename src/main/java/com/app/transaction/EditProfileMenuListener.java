/*
 * Opens EditProfileActivity with the loaded Account as the "account" extra, but only once
 * AccountResponseHandler has set accountDetails. Before that, the click returns false and stays
 * unhandled.
 */
package com.app.transaction;

import android.content.Intent;
import android.view.MenuItem;

class EditProfileMenuListener implements MenuItem.OnMenuItemClickListener {
    final AccountActivity activity;

    EditProfileMenuListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (activity.accountDetails != null) {
            Intent intent = new Intent(activity.context, EditProfileActivity.class);
            // This putExtra overload compiles only because Account is Serializable or Parcelable.
            intent.putExtra("account", activity.accountDetails);
            activity.startActivity(intent);
            return true;
        }
        return false;
    }
}
