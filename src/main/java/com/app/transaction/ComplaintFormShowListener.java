/*
 * Finishes setting up the complaint bottom sheet once it is shown. It sizes the sheet's peek
 * height to the form view, binds the close view to BottomSheetCloseClickListener and binds the
 * submit button to FeedbackSubmitListener. The constructor only stores the views and the topic,
 * and no field is read until a click. onShow expects a BottomSheetDialog whose content contains
 * this.view.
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

/**
 * Keeps the complaint form's views so that FeedbackSubmitListener can read them when the form is
 * submitted.
 */
class ComplaintFormShowListener implements DialogInterface.OnShowListener {

	final TransactionDetailsActivity activity;
	final View view;
	final MaterialButton button;
	/**
	 * Kept on this listener so the submit handler, which is given this listener, can reach it
	 * together with the field views.
	 */
	final String complaintTopic;
	final AutoCompleteTextView bankField;
	final TextInputEditText nameField;
	final TextInputEditText accountField;
	final TextInputEditText amountField;
	final TextInputEditText dateField;

	ComplaintFormShowListener(TransactionDetailsActivity activity, View view,
			MaterialButton button, String complaintTopic, AutoCompleteTextView bankField,
			TextInputEditText nameField, TextInputEditText accountField,
			TextInputEditText amountField, TextInputEditText dateField) {
		this.activity = activity;
		this.view = view;
		this.button = button;
		this.complaintTopic = complaintTopic;
		this.bankField = bankField;
		this.nameField = nameField;
		this.accountField = accountField;
		this.amountField = amountField;
		this.dateField = dateField;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		// This listener must only be attached to a BottomSheetDialog. Any other dialog makes this
		// cast throw.
		BottomSheetDialog bottomDialog = (BottomSheetDialog) dialog;
		// design_bottom_sheet is the Material library's id for the frame that wraps the sheet
		// content, and BottomSheetBehavior attaches to that frame.
		FrameLayout bottomContainer = bottomDialog.findViewById(R.id.design_bottom_sheet);

		// The sheet container can be missing. In that case the sheet is shown as is.
		if (bottomContainer != null) {
			// A peek height equal to the whole form lets the collapsed state already show every
			// field, so the sheet does not open half hidden.
			BottomSheetBehavior behaviour = BottomSheetBehavior.from(bottomContainer);
			// The view's height is read here, after the dialog is shown, because it has been laid
			// out by then.
			behaviour.setPeekHeight(this.view.getHeight());
		}

		View close = this.view.findViewById(R.id.close);
		// The close listener gets this listener and the already cast dialog, so it does not cast
		// again.
		close.setOnClickListener(new BottomSheetCloseClickListener(this, bottomDialog));

		// The submit handler gets the dialog itself, and the form values are read only when the
		// button is clicked.
		this.button.setOnClickListener(new FeedbackSubmitListener(this, dialog));
	}

}
