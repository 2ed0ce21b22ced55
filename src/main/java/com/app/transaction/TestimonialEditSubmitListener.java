/*
 * Submit handler of the testimonial form. It checks testimonialDialog.messageInput and, when the
 * text is long enough, closes the dialog and passes the text to the activity's sendTestimonial.
 * Both the input and the activity are read through the TransactionDetailsDialogListener it was
 * created with.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputLayout;

class TestimonialEditSubmitListener implements View.OnClickListener {
    final TransactionDetailsDialogListener testimonialDialog;
    final DialogInterface dialog;

    TestimonialEditSubmitListener(TransactionDetailsDialogListener testimonialDialog, DialogInterface dialog) {
        this.testimonialDialog = testimonialDialog;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        // Requires at least 2 characters; whitespace counts. On failure the dialog stays open with
        // the error on the enclosing layout.
        if (testimonialDialog.messageInput.getText() == null || testimonialDialog.messageInput.getText().length() < 2) {
            // The error goes on the grandparent because a TextInputEditText sits in an inner frame
            // of its TextInputLayout. Changing that nesting makes this cast fail.
            TextInputLayout layout = (TextInputLayout) testimonialDialog.messageInput.getParent().getParent();
            layout.setError(testimonialDialog.activity.getString(R.string.error_testimonial_message));
            layout.setErrorEnabled(true);
            return;
        }
        // The dialog is closed before the testimonial is sent.
        dialog.dismiss();
        // Example: "a" is rejected with the error, while "ok" or two spaces are sent.
        testimonialDialog.activity.sendTestimonial(testimonialDialog.messageInput.getText().toString());
    }
}
