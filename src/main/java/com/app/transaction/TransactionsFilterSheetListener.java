/*
 * Sets up the transactions filter bottom sheet each time it is shown. It sizes the sheet, fills
 * the number and date fields from the activity's filter, and attaches date pickers plus the close,
 * apply and reset buttons. It also adds text watchers that report edits under the s_sid,
 * s_from_date and s_to_date keys. The apply and reset listeners reach the activity through this
 * object.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;

class TransactionsFilterSheetListener implements DialogInterface.OnShowListener {
    final TransactionsActivity activity;
    final View view;

    TransactionsFilterSheetListener(TransactionsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Using the content height as the peek height shows the whole form without dragging.
            // The container is checked for null first.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(this.view.getHeight());
        }
        EditText nomorInput = this.view.findViewById(R.id.sNomor);
        TextInputEditText date1Input = this.view.findViewById(R.id.sDate1);
        TextInputEditText date2Input = this.view.findViewById(R.id.sDate2);
        // The fields are filled before the watchers are added, so these setText calls do not
        // trigger SearchTextWatcher.
        nomorInput.setText(this.activity.filter.getSid());
        date1Input.setText(this.activity.filter.getFromDate());
        date2Input.setText(this.activity.filter.getToDate());
        // DateFilterClickListener is an inner class of the activity, so it is created on that
        // instance with activity.new. The second argument is the localized from-date or to-date
        // label.
        date1Input.setOnClickListener(this.activity.new DateFilterClickListener(date1Input, this.activity.getResources().getString(R.string.from_date)));
        date2Input.setOnClickListener(this.activity.new DateFilterClickListener(date2Input, this.activity.getResources().getString(R.string.to_date)));
        this.view.findViewById(R.id.sClose).setOnClickListener(new TransactionsFilterCloseListener(this, dialog));
        this.view.findViewById(R.id.sButton1).setOnClickListener(new TransactionsFilterApplyListener(this, dialog));
        this.view.findViewById(R.id.sButton2).setOnClickListener(new TransactionsFilterResetListener(this, dialog));
        // The watcher keys are the same names the apply and reset listeners use for their intent
        // extras.
        nomorInput.addTextChangedListener(this.activity.new SearchTextWatcher("s_sid"));
        date1Input.addTextChangedListener(this.activity.new SearchTextWatcher("s_from_date"));
        date2Input.addTextChangedListener(this.activity.new SearchTextWatcher("s_to_date"));
    }
}
