/*
 * Created with a TransactionButtonsDialogListener and the dialog it showed. On click it closes
 * that dialog and reaches the activity through the parent to open the testimonial form.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

/**
 * Dismisses before showTestimonialForm, so the review is already gone when the edit form shows.
 */
class TestimonialEditClickListener implements View.OnClickListener {
    final DialogInterface dialog;
    final TransactionButtonsDialogListener parent;

    TestimonialEditClickListener(TransactionButtonsDialogListener transactionButtonsDialogListener, DialogInterface dialogInterface) {
        this.parent = transactionButtonsDialogListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        parent.activity.showTestimonialForm();
    }
}
