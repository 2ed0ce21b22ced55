package com.app.transaction;

import android.content.DialogInterface;

/**
 * Dialog click handler with an empty body, for a button that needs no action beyond the dialog's
 * own behaviour.
 */
class TransactionDetailsNoOpListener implements DialogInterface.OnClickListener {
    final TransactionDetailsActivity activity;

    TransactionDetailsNoOpListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
