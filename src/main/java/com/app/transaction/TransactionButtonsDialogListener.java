package com.app.transaction;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

/**
 * confirmButton only dismisses. cancelButton dismisses and then calls showTestimonialForm on the
 * activity.
 */
class TransactionButtonsDialogListener implements DialogInterface.OnShowListener {
    final MaterialButton confirmButton, cancelButton;
    final TransactionDetailsActivity activity;
    TransactionButtonsDialogListener(TransactionDetailsActivity parent, MaterialButton button2, MaterialButton button3) {
        activity = parent;
        confirmButton = button2;
        cancelButton = button3;
    }
    @Override
    public void onShow(DialogInterface dialog) {
        confirmButton.setOnClickListener(new DialogDismissClickListener22(this, dialog));
        cancelButton.setOnClickListener(new RetryPaymentClickListener(this, dialog));
    }
}
