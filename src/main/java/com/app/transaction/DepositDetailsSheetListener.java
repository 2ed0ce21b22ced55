/*
 * Sets up a complaint bottom sheet once it is shown, by sizing the sheet and attaching its close
 * and submit handlers. It keeps the complaint topic and the sheet's form fields so that the submit
 * handler, which receives this listener, can read them. Both handlers are attached in onShow, so
 * they exist only after the dialog has been displayed.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

class DepositDetailsSheetListener implements DialogInterface.OnShowListener {
    final DepositDetailsActivity activity;
    final View sheetView;
    final MaterialButton submitButton;
    final String complaintTopic;
    final AutoCompleteTextView bankInput;
    final TextInputEditText nameInput;
    final TextInputEditText accountInput;
    final TextInputEditText amountInput;
    final TextInputEditText dateInput;

    DepositDetailsSheetListener(DepositDetailsActivity activity, View sheetView, MaterialButton submitButton, String complaintTopic, AutoCompleteTextView bankInput, TextInputEditText nameInput, TextInputEditText accountInput, TextInputEditText amountInput, TextInputEditText dateInput) {
        this.activity = activity;
        this.sheetView = sheetView;
        this.submitButton = submitButton;
        this.complaintTopic = complaintTopic;
        this.bankInput = bankInput;
        this.nameInput = nameInput;
        this.accountInput = accountInput;
        this.amountInput = amountInput;
        this.dateInput = dateInput;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The cast assumes the shown dialog is a BottomSheetDialog; any other dialog type throws
        // ClassCastException.
        BottomSheetDialog materialDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = materialDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Using the content height as the peek height shows the whole form when the sheet
            // opens. The container lookup can return null, which is why it is checked.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(this.sheetView.getHeight());
        }
        this.sheetView.findViewById(R.id.close).setOnClickListener(new DismissClickListener(this, materialDialog));
        // The submit handler gets this object, which gives it the topic and input fields captured
        // in the constructor.
        this.submitButton.setOnClickListener(new ComplaintSendClickListener(this, dialog));
    }
}
