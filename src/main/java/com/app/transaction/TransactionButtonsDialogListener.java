/*
 * Binds the review dialog's two buttons when it shows, giving each click listener this object and
 * the shown dialog so it can dismiss that dialog.
 */
package com.app.transaction;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

/**
 * closeButton only dismisses. editButton dismisses and then calls showTestimonialForm on the
 * activity.
 */
class TransactionButtonsDialogListener implements DialogInterface.OnShowListener {
    final MaterialButton closeButton, editButton;
    final TransactionDetailsActivity activity;
    TransactionButtonsDialogListener(TransactionDetailsActivity activity, MaterialButton closeButton, MaterialButton editButton) {
        this.activity = activity;
        this.closeButton = closeButton;
        this.editButton = editButton;
    }
    @Override
    public void onShow(DialogInterface dialog) {
        // New listeners are made on each show and capture that DialogInterface, so showing the
        // dialog again rebinds them to it.
        closeButton.setOnClickListener(new TestimonialReviewCloseListener(this, dialog));
        editButton.setOnClickListener(new TestimonialEditClickListener(this, dialog));
    }
}
