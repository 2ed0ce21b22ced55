/*
 * Dialog button handler for the notifications screen; its onClick is empty, so a button press runs
 * no code of its own.
 */
package com.app.transaction;

import android.content.DialogInterface;

final class NotificationsDismissListener implements DialogInterface.OnClickListener {

    final NotificationsActivity activity;

    NotificationsDismissListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
