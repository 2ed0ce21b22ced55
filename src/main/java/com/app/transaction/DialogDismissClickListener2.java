package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

/**
 * Close button of the notification dialog. It only dismisses the dialog it was created with.
 */
class DialogDismissClickListener2 implements View.OnClickListener {
    final DialogInterface dialog;
    final DepositDialogShowListener parent;
    DialogDismissClickListener2(DepositDialogShowListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
