/*
 * Dialog button listener for TransactionDetailsActivity whose onClick body is empty, so pressing
 * the button runs no app code.
 */
package com.app.transaction;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
    final TransactionDetailsActivity activity;

    NoOpDialogListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface d, int i) {
    }
}
