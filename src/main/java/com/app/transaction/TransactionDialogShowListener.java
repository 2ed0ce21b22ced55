package com.app.transaction;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Attaches the two buttons' handlers once the dialog is shown. Each handler gets the dialog so it
 * can close it.
 */
class TransactionDialogShowListener implements DialogInterface.OnShowListener {
    final MaterialButton confirmButton, cancelButton;
    final TextInputEditText messageField;
    final TransactionDetailsActivity activity;

    TransactionDialogShowListener(TransactionDetailsActivity activity, MaterialButton confirmButton, MaterialButton cancelButton, TextInputEditText messageField) {
        this.activity = activity;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.messageField = messageField;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        confirmButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        cancelButton.setOnClickListener(new TestimonialSubmitListener(this, dialog));
    }
}
