/*
 * Waits until the date dialog is on screen, then hands the calendar's date-change events to a
 * DatePickerChangeListener built from this object and the shown dialog.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.widget.CalendarView;

final class DateChangeDialogListener implements DialogInterface.OnShowListener {

    final TransactionsActivity.DateFilterClickListener filterDialog;
    final CalendarView calendarView;

    DateChangeDialogListener(TransactionsActivity.DateFilterClickListener filterDialog, CalendarView calendarView) {
        this.filterDialog = filterDialog;
        this.calendarView = calendarView;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // The listener is attached in onShow because the dialog object it needs exists only once
        // the dialog is shown.
        calendarView.setOnDateChangeListener(new DatePickerChangeListener(this, dialog));
    }
}
