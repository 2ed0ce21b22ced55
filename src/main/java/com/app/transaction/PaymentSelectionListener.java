/*
 * Receives the result from OrderDetailsDialog. A created order's id is passed as the "id" extra to
 * TransactionDetailsActivity and OrderActivity finishes, so pressing back skips the order form. An
 * error shows its message in a dialog and keeps the form open.
 */
package com.app.transaction;

import android.content.Intent;

import com.w38s.order.ErrorDialog;
import com.w38s.order.OrderDetailsDialog;

class PaymentSelectionListener implements OrderDetailsDialog.OrderDialogListener {
    final OrderSubmitListener owner;

    PaymentSelectionListener(OrderSubmitListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSelected(int orderId) {
        Intent intent = new Intent(owner.activity.context, TransactionDetailsActivity.class);
        intent.putExtra("id", orderId);
        owner.activity.startActivity(intent);
        owner.activity.finish();
    }

    @Override
    public void onError(String message) {
        ErrorDialog.showErrorDialog(owner.activity.context, message, false);
    }
}
