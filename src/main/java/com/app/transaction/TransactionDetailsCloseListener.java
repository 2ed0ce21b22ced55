package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

/**
 * Close-button handler for the transaction details bottom sheet; it dismisses the dialog given at
 * construction.
 */
class TransactionDetailsCloseListener implements View.OnClickListener {
    final TransactionDetailsSheetListener sheet;
    final DialogInterface dialog;

    TransactionDetailsCloseListener(TransactionDetailsSheetListener sheet, DialogInterface dialog) {
        this.sheet = sheet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // It only dismisses the dialog and changes nothing on the activity.
        this.dialog.dismiss();
    }
}
