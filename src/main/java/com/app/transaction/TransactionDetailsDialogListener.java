/*
 * Binds a dialog's close and send buttons when it shows. Both listeners get this object and the
 * shown dialog; through this object, the send listener can reach the activity and the message
 * input.
 */
package com.app.transaction;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

class TransactionDetailsDialogListener implements DialogInterface.OnShowListener {
    final TransactionDetailsActivity activity;
    final MaterialButton closeButton, sendButton;
    final TextInputEditText messageInput;

    TransactionDetailsDialogListener(TransactionDetailsActivity activity, MaterialButton closeButton, MaterialButton sendButton, TextInputEditText messageInput) {
        this.activity = activity;
        this.closeButton = closeButton;
        this.sendButton = sendButton;
        this.messageInput = messageInput;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Close gets only a dismiss listener, so it sends nothing.
        closeButton.setOnClickListener(new DialogDismissListener(this, dialogInterface));
        sendButton.setOnClickListener(new TestimonialEditSubmitListener(this, dialogInterface));
    }
}
