/*
 * Holds the shown dialog so that a click on the close view dismisses it. The parent reference ties
 * it to the NotificationDialogShowListener that created it.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

/**
 * Close button of the notification dialog. It only dismisses the dialog it was created with.
 */
class NotificationCloseClickListener implements View.OnClickListener {
    final DialogInterface dialog;
    final NotificationDialogShowListener parent;
    NotificationCloseClickListener(NotificationDialogShowListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
