/*
 * Writes the picked date into the date field and closes the calendar dialog. The field is reached
 * through two owners, TransactionCalendarDialogShowListener and then its
 * TransactionDateFocusListener.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.widget.CalendarView;

class TransactionCalendarDateChangeListener implements CalendarView.OnDateChangeListener {
  final TransactionCalendarDialogShowListener owner;
  final DialogInterface dialog;

  TransactionCalendarDateChangeListener(TransactionCalendarDialogShowListener owner, DialogInterface dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
    String day = String.valueOf(dayOfMonth);
    // CalendarView months are zero-based, so one is added.
    String m = String.valueOf(month + 1);
    String y = String.valueOf(year);

    // Single-digit values get a leading zero so that day and month always have two digits. The
    // year is used as given.
    if (day.length() == 1) {
      day = "0" + day;
    }

    if (m.length() == 1) {
      m = "0" + m;
    }

    // Format dd-MM-yyyy with zero padding: day 5, month index 2 gives "05-03-" followed by the
    // year.
    String text = day + "-" + m + "-" + y;

    owner.owner.dateField.setText(text);
    // Picking any day closes the dialog at once, so there is no separate confirm step.
    this.dialog.dismiss();
  }
}
