/*
 * Opens the account screen when its menu item is tapped. It returns true so the click counts as
 * handled.
 */
package com.app.transaction;

import android.content.Intent;
import android.view.MenuItem;

class HomeAccountMenuListener implements MenuItem.OnMenuItemClickListener {
  final HomeActivity activity;

  HomeAccountMenuListener(HomeActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    this.activity.startActivity(new Intent(this.activity.context, AccountActivity.class));
    return true;
  }
}
