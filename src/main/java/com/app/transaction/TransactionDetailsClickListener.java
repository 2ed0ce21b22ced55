package com.app.transaction;

import android.view.View;

/**
 * Click handler that asks the activity to load the details again.
 */
class TransactionDetailsClickListener implements View.OnClickListener {

    final TransactionDetailsActivity activity;

    TransactionDetailsClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadDetails();
    }
}
