/*
 * Attaches the date-change handler only once the calendar dialog is showing, because the handler
 * needs that shown dialog in order to dismiss it after a pick.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.widget.CalendarView;

class CalendarDialogShowListener implements DialogInterface.OnShowListener {
    final DatePickerFocusListener parent;
    final CalendarView calendarView;
    CalendarDialogShowListener(DatePickerFocusListener parent, CalendarView view) {
        this.parent = parent;
        this.calendarView = view;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        calendarView.setOnDateChangeListener(new CalendarDateChangeListener(this, dialog));
    }
}
