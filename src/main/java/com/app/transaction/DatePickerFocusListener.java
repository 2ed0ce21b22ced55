/*
 * Opens a calendar dialog each time the deposit date field gains focus. Day selection is wired in
 * when the dialog shows, through CalendarDialogShowListener. The dialog's dismiss listener clears
 * focus from the field, so a later tap raises focus again and reopens the picker.
 */
package com.app.transaction;

import android.app.Dialog;
import android.view.View;
import android.widget.CalendarView;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

class DatePickerFocusListener implements View.OnFocusChangeListener {
    final TextInputEditText dateInput;
    final DepositDetailsActivity activity;

    DatePickerFocusListener(DepositDetailsActivity activity, TextInputEditText dateInput) {
        this.activity = activity;
        this.dateInput = dateInput;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            CalendarView calendarView = new CalendarView(activity.context);
            // The current time caps the calendar, so days after today can't be picked.
            calendarView.setMaxDate(Calendar.getInstance().getTimeInMillis());
            Dialog dialog = new MaterialAlertDialogBuilder(activity.context)
                    .setTitle(R.string.transfer_date)
                    .setView(calendarView)
                    .setOnDismissListener(new FocusClearDismissListener(this))
                    .create();
            // The builder has no show listener setter, so it is set on the created dialog before
            // show().
            dialog.setOnShowListener(new CalendarDialogShowListener(this, calendarView));
            dialog.show();
        }
    }
}
