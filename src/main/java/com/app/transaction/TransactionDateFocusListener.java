/*
 * Opens a calendar dialog whenever the transfer date field gains focus; losing focus does nothing.
 * The dismiss listener clears focus afterwards, so the next tap opens the calendar again.
 */
package com.app.transaction;

import android.app.Dialog;
import android.view.View;
import android.widget.CalendarView;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;

import java.util.Calendar;

class TransactionDateFocusListener implements View.OnFocusChangeListener {
  final TransactionDetailsActivity activity;
  final TextInputEditText dateField;

	TransactionDateFocusListener(TransactionDetailsActivity activity, TextInputEditText dateField) {
    this.activity = activity;
    this.dateField = dateField;
	}

	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			CalendarView calendar = new CalendarView(this.activity.context);
			// The maximum date is the current moment, so future days cannot be picked.
			calendar.setMaxDate(Calendar.getInstance().getTimeInMillis());

      Dialog dialog = new MaterialAlertDialogBuilder(this.activity.context)
        .setTitle(R.string.transfer_date)
        .setView(calendar)
        .setOnDismissListener(new CalendarDialogDismissListener(this))
        .create();
      // The show listener is set on the built dialog rather than on the builder, and it receives
      // this calendar view.
      dialog.setOnShowListener(new TransactionCalendarDialogShowListener(this, calendar));
      dialog.show();
		}
	}
}
