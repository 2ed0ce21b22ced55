/*
 * Fills a filter dialog's date field from a calendar selection and then closes the picker. It
 * holds the owning listener, whose filterDialog.dateInput receives the text, and the dialog to
 * dismiss once a day is picked.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.widget.CalendarView;

class DatePickerChangeListener implements CalendarView.OnDateChangeListener {
    final DateChangeDialogListener parent;
    final DialogInterface dialog;

    DatePickerChangeListener(DateChangeDialogListener parent, DialogInterface dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
        // CalendarView months count from zero, so one is added. Day and month are padded to two
        // digits, so month 2 and day 5 become "05-03-" followed by the four-digit year.
        String myDay = String.valueOf(day);
        String myMonth = String.valueOf(month + 1);
        String myYear = String.valueOf(year);
        if (myDay.length() == 1) {
            myDay = "0" + myDay;
        }
        if (myMonth.length() == 1) {
            myMonth = "0" + myMonth;
        }
        this.parent.filterDialog.dateInput.setText(myDay + "-" + myMonth + "-" + myYear);
        this.dialog.dismiss();
    }
}
