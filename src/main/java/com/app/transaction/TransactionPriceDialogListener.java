package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Applies a selling price typed into a dialog, writes it into the price field of the given view
 * and reopens the bottom sheet with that view.
 */
class TransactionPriceDialogListener implements DialogInterface.OnClickListener {
    final TransactionDetailsActivity activity;
    final TextInputEditText input;
    final View view;

    TransactionPriceDialogListener(TransactionDetailsActivity activity, TextInputEditText input, View view) {
        this.activity = activity;
        this.input = input;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Null or empty input keeps the activity's previous sellingPrice. For example, with "5000"
        // stored, blank input still shows "5000".
        if (this.input.getText() != null && !this.input.getText().toString().isEmpty()) {
            this.activity.sellingPrice = this.input.getText().toString();
        }
        TextView priceField = this.view.findViewById(R.id.price);
        priceField.setText(this.activity.sellingPrice);
        // The sheet is shown after the price text is set, so it opens with the new value.
        this.activity.showBottomSheet(this.view);
    }
}
