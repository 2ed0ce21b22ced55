/*
 * Opens the link bound to one drawer menu item and then closes the navigation drawer from its
 * start edge.
 */
package com.app.transaction;

import android.view.MenuItem;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.app.gjmpulsa.lite.R;

class HomeDrawerItemListener implements MenuItem.OnMenuItemClickListener {
  final HomeActivity activity;
  final String url;

	HomeDrawerItemListener(HomeActivity activity, String url) {
    this.activity = activity;
    this.url = url;
	}

  @Override
	public boolean onMenuItemClick(MenuItem item) {
    // The url is made absolute before opening.
    this.activity.session.openLink(this.activity.session.toAbsoluteUrl(this.url));
    // The drawer is looked up again on each click rather than held in a field.
    DrawerLayout drawer = this.activity.findViewById(R.id.drawer_layout);
    drawer.closeDrawer(GravityCompat.START);
		// Returning true marks the click as handled.
		return true;
	}
}
