package com.app.transaction;

import android.content.DialogInterface;
import android.widget.CalendarView;

class CalendarDialogShowListener2 implements DialogInterface.OnShowListener {
  final TransactionDateFocusListener owner;
  final CalendarView calendarView;

  CalendarDialogShowListener2(TransactionDateFocusListener owner, CalendarView calendarView) {
    this.owner = owner;
    this.calendarView = calendarView;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // The date listener gets the shown dialog so picking a day can close it.
    this.calendarView.setOnDateChangeListener(new CalendarDateChangeListener2(this, dialog));
  }
}
