/*
 * Action button of a notification dialog. It reaches the activity through two parent links,
 * NotificationDialogShowListener and then NotificationItemClickListener, and reads the link from
 * the notification stored on its parent.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses first, then opens the notification's URL through the activity's session.
 */
class NotificationLinkClickListener implements View.OnClickListener {
    final DialogInterface dialog;
    final NotificationDialogShowListener parent;
    NotificationLinkClickListener(NotificationDialogShowListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        parent.parent.activity.session.openLink(parent.notification.getLink());
    }
}
