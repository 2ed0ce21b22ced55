package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

/**
 * Close button for the transactions filter sheet. It only dismisses the dialog and does not
 * restart the activity the way apply and reset do.
 */
class TransactionsFilterCloseListener implements View.OnClickListener {
    final TransactionsFilterSheetListener filterSheet;
    final DialogInterface dialog;

    TransactionsFilterCloseListener(TransactionsFilterSheetListener filterSheet, DialogInterface dialog) {
        this.filterSheet = filterSheet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
