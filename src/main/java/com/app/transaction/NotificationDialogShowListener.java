/*
 * Created by NotificationItemClickListener for one notification. On show, it hands the dialog to
 * two click listeners, and these reach back through parent to the activity's session and the
 * notification's link. Binding waits for onShow because both listeners need the shown
 * DialogInterface to dismiss it.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

import com.app.gjmpulsa.lite.R;
import com.w38s.store.NotificationItem;

/**
 * Binds the notification dialog's buttons when it is shown. Close only dismisses. The action
 * button dismisses and then opens the notification's URL.
 */
class NotificationDialogShowListener implements DialogInterface.OnShowListener {
    final View view;
    final NotificationItem notification;
    final NotificationItemClickListener parent;
    NotificationDialogShowListener(NotificationItemClickListener parent, View view, NotificationItem notification) {
        this.parent = parent;
        this.view = view;
        this.notification = notification;
    }
    @Override
    public void onShow(DialogInterface dialog) {
        // The view must contain both R.id.close and R.id.button. Otherwise findViewById returns
        // null and this line throws.
        view.findViewById(R.id.close).setOnClickListener(new NotificationCloseClickListener(this, dialog));
        view.findViewById(R.id.button).setOnClickListener(new NotificationLinkClickListener(this, dialog));
    }
}
