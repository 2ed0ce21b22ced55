/*
 * Maps a navigation menu item to one of three activities and starts that activity from the given
 * context.
 */
package com.w38s.network;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.app.gjmpulsa.lite.R;
import com.app.transaction.BalanceActivity;
import com.app.transaction.NotificationsActivity;
import com.app.transaction.TransactionsActivity;

public class MenuNavigator {
    public static void navigate(Context context, MenuItem item) {
        Intent intent = null;

        // Any id other than the three cases leaves intent null, so the final check starts nothing.
        switch (item.getItemId()) {
            case R.id.navt_saldo:
                intent = new Intent(context, BalanceActivity.class);
                break;
            case R.id.navt_transaction:
                intent = new Intent(context, TransactionsActivity.class);
                break;
            case R.id.navt_notifikasi:
                intent = new Intent(context, NotificationsActivity.class);
                break;
        }

        if (intent != null) context.startActivity(intent);
    }
}
