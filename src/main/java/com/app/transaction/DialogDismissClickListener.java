/*
 * Closes the dialog given at construction when the view it is attached to is clicked.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final TransactionDialogShowListener parentDialog;
    final DialogInterface dialog;

    DialogDismissClickListener(TransactionDialogShowListener parentDialog, DialogInterface dialog) {
        this.parentDialog = parentDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
