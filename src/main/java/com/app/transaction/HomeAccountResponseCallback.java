/*
 * Fills the home screen from the account reply: the header name, an unread notification badge, the
 * balance as a bottom menu title, contact menu handling and saved payment methods. Errors and
 * replies without success leave the screen unchanged. A parse failure stops at the first missing
 * field, so the steps after it are skipped.
 */
package com.app.transaction;

import android.view.View;
import android.widget.TextView;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.w38s.network.HttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HomeAccountResponseCallback implements HttpClient.ResponseListener {
  final HomeActivity activity;
  final BottomNavigationView navView;

  HomeAccountResponseCallback(HomeActivity activity, BottomNavigationView navView) {
    this.activity = activity;
    this.navView = navView;
  }

  public void onError(String msg) {
    // noop
  }

  public void onSuccess(String responseText) {
    JSONObject root;

    try {
      root = new JSONObject(responseText);

      if (root.getBoolean("success")) {
        JSONObject account = root.getJSONObject("account").getJSONObject("results");
        this.activity.headerNameView.setText(account.getString("name"));

        // The badge is only added when the field exists and the count is non-zero.
        if (root.has("unread_notification_count")) {
          View notificationView = View.inflate(this.activity.context, R.layout.notification_menu_item, null);
          int unreadCount = root.getJSONObject("unread_notification_count").getInt("result");

          if (unreadCount != 0) {
            String count;

            // The count text is capped, so 150 shows "99+" and 42 shows "42".
            if (unreadCount > 99) {
              count = "99+";
            }
            else {
              count = String.valueOf(unreadCount);
            }

            ((TextView) notificationView.findViewById(R.id.count)).setText(count);

            // Takes the third item (index 2) of the bottom navigation menu view and places the
            // badge inside it.
            BottomNavigationItemView n = (BottomNavigationItemView) ((BottomNavigationMenuView) this.navView.getChildAt(0)).getChildAt(2);
            n.addView(notificationView);
          }
        }

        this.activity.bottomMenu.findItem(R.id.navt_saldo).setTitle(account.getString("balance_str"));

        JSONArray navigationResults = root.getJSONObject("navigation_menu").getJSONArray("results");
        this.activity.handleContactMenu(navigationResults);

        // Payments are saved last, so a missing navigation menu leaves the previously saved
        // payments in place.
        this.activity.session.savePayments(root.getJSONObject("payments").getJSONArray("results"));
      }
    }
    catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
