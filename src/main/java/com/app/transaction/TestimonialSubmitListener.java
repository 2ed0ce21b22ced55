/*
 * Checks the testimonial text in the dialog owned by TransactionDialogShowListener, then hands it
 * to the activity's sendTestimonial.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputLayout;

class TestimonialSubmitListener implements View.OnClickListener {
    final TransactionDialogShowListener parentDialog;
    final DialogInterface dialog;

    TestimonialSubmitListener(TransactionDialogShowListener parentDialog, DialogInterface dialog) {
        this.parentDialog = parentDialog;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // At least two characters are needed: the dialog is dismissed before sending, while
        // shorter or null text keeps it open with an error.
        if (parentDialog.messageField.getText() != null && parentDialog.messageField.getText().length() >= 2) {
            dialog.dismiss();
            parentDialog.activity.sendTestimonial(parentDialog.messageField.getText().toString());
        } else {
            // Two getParent() calls step up from the edit text to the TextInputLayout that shows
            // the error.
            TextInputLayout inputLayout = (TextInputLayout) parentDialog.messageField.getParent().getParent();
            inputLayout.setError(parentDialog.activity.getString(R.string.error_testimonial_message));
            inputLayout.setErrorEnabled(true);
        }
    }
}
