/*
 * Dismisses exactly the dialog it was created with. The TransactionButtonsDialogListener parent is
 * kept alongside it, and onClick does not read it.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

/**
 * Close button of the testimonial review dialog. It only dismisses, unlike TestimonialEditClickListener
 * on the edit button.
 */
class TestimonialReviewCloseListener implements View.OnClickListener {
    final DialogInterface dialog;
    final TransactionButtonsDialogListener parent;
    TestimonialReviewCloseListener(TransactionButtonsDialogListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
