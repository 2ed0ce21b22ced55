/*
 * Empty dialog button handler for TransactionDetailsActivity. Clicking the button runs no code of
 * its own.
 */
package com.app.transaction;

import android.content.DialogInterface;

class CancelDialogNoOpListener implements DialogInterface.OnClickListener {

    final TransactionDetailsActivity activity;

    CancelDialogNoOpListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
