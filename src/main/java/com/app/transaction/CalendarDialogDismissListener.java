/*
 * Clears focus from the date field when the calendar dialog closes. Because the calendar opens on
 * gaining focus, the next tap on the field opens it again.
 */
package com.app.transaction;

import android.content.DialogInterface;

class CalendarDialogDismissListener implements DialogInterface.OnDismissListener {
	final TransactionDateFocusListener calendarListener;

	CalendarDialogDismissListener(TransactionDateFocusListener calendarListener) {
		this.calendarListener = calendarListener;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		this.calendarListener.dateField.clearFocus();
	}
}
