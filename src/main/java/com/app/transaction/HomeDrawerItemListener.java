package com.app.transaction;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.gjmpulsa.lite.R;

class HomeDrawerItemListener implements MenuItem.OnMenuItemClickListener {
  final HomeActivity activity;
  final String itemKey;

	HomeDrawerItemListener(HomeActivity activity, String itemKey) {
    this.activity = activity;
    this.itemKey = itemKey;
	}

  @Override
	public boolean onMenuItemClick(MenuItem item) {
    // The item key is turned into an absolute URL before opening.
    this.activity.session.openLink(this.activity.session.toAbsoluteUrl(this.itemKey));
    DrawerLayout drawer = this.activity.findViewById(R.id.drawer_layout);
    // Close the start-side drawer after the link opens; returning true consumes the click.
    drawer.closeDrawer(GravityCompat.START);
		return true;
	}
}
