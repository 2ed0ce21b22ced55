package com.app.transaction;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * The buttons are bound on show, because the DialogInterface each handler uses to dismiss is only
 * available here.
 */
class TransactionDetailsDialogListener implements DialogInterface.OnShowListener {
    final TransactionDetailsActivity activity;
    final MaterialButton confirmButton, cancelButton;
    final TextInputEditText amountInput;

    TransactionDetailsDialogListener(TransactionDetailsActivity activity, MaterialButton button4, MaterialButton button5, TextInputEditText editText) {
        this.activity = activity;
        this.confirmButton = button4;
        this.cancelButton = button5;
        this.amountInput = editText;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        confirmButton.setOnClickListener(new DialogDismissListener(this, dialogInterface));
        cancelButton.setOnClickListener(new TestimonialSubmitListener2(this, dialogInterface));
    }
}
