package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

/**
 * Confirm button of the transaction dialog. It only dismisses, unlike RetryPaymentClickListener on
 * the other button.
 */
class DialogDismissClickListener22 implements View.OnClickListener {
    final DialogInterface dialog;
    final TransactionButtonsDialogListener parent;
    DialogDismissClickListener22(TransactionButtonsDialogListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
