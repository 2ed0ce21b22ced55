/*
 * Confirmation handler of the logout dialog that ignores which button was pressed. It blanks the
 * token and username in the shared AppDataStore before starting the login screen.
 */
package com.w38s.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.app.transaction.LoginActivity;
import com.w38s.store.AppDataStore;

/**
 * Clears the stored session and opens the login screen with nothing left behind it.
 */
class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final Context context;

    LogoutConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppDataStore session = AppDataStore.getInstance(context);
        session.setToken("");
        session.setUsername("");
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-activity context start the login screen, and CLEAR_TASK removes
        // every screen in the task, so back cannot return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
