package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses before showTestimonialForm, so the review is already gone when the edit form shows.
 */
class RetryPaymentClickListener implements View.OnClickListener {
    final DialogInterface dialog;
    final TransactionButtonsDialogListener parent;

    RetryPaymentClickListener(TransactionButtonsDialogListener transactionButtonsDialogListener, DialogInterface dialogInterface) {
        this.parent = transactionButtonsDialogListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        parent.activity.showTestimonialForm();
    }
}
