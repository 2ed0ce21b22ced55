/*
 * Binds the close and send buttons of a dialog once it is shown, giving each listener the shown
 * DialogInterface so it can act on that dialog. The message field and the activity are held here
 * too, and both listeners are given this object.
 */
package com.app.transaction;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

class TransactionDialogShowListener implements DialogInterface.OnShowListener {
    final MaterialButton closeButton, sendButton;
    final TextInputEditText messageField;
    final TransactionDetailsActivity activity;

    TransactionDialogShowListener(TransactionDetailsActivity activity, MaterialButton closeButton, MaterialButton sendButton, TextInputEditText messageField) {
        this.activity = activity;
        this.closeButton = closeButton;
        this.sendButton = sendButton;
        this.messageField = messageField;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        closeButton.setOnClickListener(new DialogDismissClickListener(this, dialog));
        sendButton.setOnClickListener(new TestimonialSubmitListener(this, dialog));
    }
}
