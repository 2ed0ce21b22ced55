package com.app.transaction;

import android.view.View;

class TransactionActionClickListener implements View.OnClickListener {

    final TransactionDetailsActivity activity;

    TransactionActionClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the help dialog (help2 is the help of a completed transaction, which cannot be
        // cancelled). No request is sent from here.
        activity.showHelpDialog();
    }
}
