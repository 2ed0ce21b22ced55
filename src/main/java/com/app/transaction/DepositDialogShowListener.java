package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

import com.app.gjmpulsa.lite.R;
import com.w38s.store.NotificationItem;

/**
 * Binds the notification dialog's buttons when it is shown. Close only dismisses. The action
 * button dismisses and then opens the URL of dataModel.
 */
class DepositDialogShowListener implements DialogInterface.OnShowListener {
    final View view;
    final NotificationItem dataModel;
    final NotificationItemClickListener parent;
    DepositDialogShowListener(NotificationItemClickListener parent, View view, NotificationItem dataModel) {
        this.parent = parent;
        this.view = view;
        this.dataModel = dataModel;
    }
    @Override
    public void onShow(DialogInterface dialog) {
        view.findViewById(R.id.close).setOnClickListener(new DialogDismissClickListener2(this, dialog));
        view.findViewById(R.id.button).setOnClickListener(new ConfirmPaymentClickListener(this, dialog));
    }
}
