/*
 * Click listener that dismisses the DialogInterface passed to its constructor; the click uses only
 * that dialog, not the stored TransactionDetailsDialogListener.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final TransactionDetailsDialogListener testimonialDialog;
    final DialogInterface dialog;

    DialogDismissListener(TransactionDetailsDialogListener testimonialDialog, DialogInterface dialog) {
        this.testimonialDialog = testimonialDialog;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
