/*
 * Writes a day picked in the calendar dialog into the deposit form's date field as a zero-padded
 * day-month-year string, then closes the dialog. It reaches the field through its parent show
 * listener, whose own parent holds the input.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.widget.CalendarView;

class CalendarDateChangeListener implements CalendarView.OnDateChangeListener {
    final DialogInterface dialog;
    final CalendarDialogShowListener parent;

    CalendarDateChangeListener(CalendarDialogShowListener calendarDialogShowListener, DialogInterface dialogInterface) {
        this.parent = calendarDialogShowListener;
        this.dialog = dialogInterface;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int day) {
        String dayVal = String.valueOf(day);
        // CalendarView months are zero-based, so the pre-increment turns index 0 into month 1
        // before padding.
        String monthVal = String.valueOf(++month);
        String yearVal = String.valueOf(year);
        // Padding keeps each part two digits wide: day 5 and month index 2 give "05" and "03".
        if (dayVal.length() == 1) {
            dayVal = "0" + dayVal;
        }
        if (monthVal.length() == 1) {
            monthVal = "0" + monthVal;
        }
        String date = dayVal + "-" + monthVal + "-" + yearVal;
        parent.parent.dateInput.setText(date);
        // Dismissing fires the dismiss listener set by DatePickerFocusListener, which clears focus
        // from the date field.
        dialog.dismiss();
    }
}
