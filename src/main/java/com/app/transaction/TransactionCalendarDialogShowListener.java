/*
 * Created with a TransactionDateFocusListener and the calendar view. When the dialog shows, it
 * wires the calendar so that choosing a day fills the owner's date field and closes the dialog.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.widget.CalendarView;

class TransactionCalendarDialogShowListener implements DialogInterface.OnShowListener {
  final TransactionDateFocusListener owner;
  final CalendarView calendarView;

  TransactionCalendarDialogShowListener(TransactionDateFocusListener owner, CalendarView calendarView) {
    this.owner = owner;
    this.calendarView = calendarView;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // The date listener gets the shown dialog so picking a day can close it.
    this.calendarView.setOnDateChangeListener(new TransactionCalendarDateChangeListener(this, dialog));
  }
}
