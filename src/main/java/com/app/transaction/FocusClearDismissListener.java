/*
 * Clears focus from the date field whenever the calendar dialog closes, so that a later tap can
 * regain focus and reopen the picker.
 */
package com.app.transaction;

import android.content.DialogInterface;

class FocusClearDismissListener  implements DialogInterface.OnDismissListener {
    final DatePickerFocusListener picker;
    FocusClearDismissListener(DatePickerFocusListener picker) {
        this.picker = picker;
    }
    @Override
    public void onDismiss(DialogInterface dialog) {
        picker.dateInput.clearFocus();
    }
}
