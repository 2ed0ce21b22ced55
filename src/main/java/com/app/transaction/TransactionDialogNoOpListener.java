/*
 * Empty dialog button handler for TransactionDetailsActivity. Clicking the button runs no code of
 * its own.
 */
package com.app.transaction;

import android.content.DialogInterface;

class TransactionDialogNoOpListener implements DialogInterface.OnClickListener {

    final TransactionDetailsActivity activity;

    TransactionDialogNoOpListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
