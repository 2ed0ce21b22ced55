/*
 * Hands every click to the activity's showDeliveryStatus, whichever view was clicked.
 */
package com.app.transaction;

import android.view.View;

/**
 * Click handler that opens the delivery status sheet.
 */
class TransactionDetailsClickListener implements View.OnClickListener {

    final TransactionDetailsActivity activity;

    TransactionDetailsClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDeliveryStatus();
    }
}
