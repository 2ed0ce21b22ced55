/*
 * Shows the PIN screen's save item once the passcode text reaches four characters, and hides it
 * below that.
 */
package com.w38s.settings;

import in.arjsna.passcodeview.PassCodeView;

class PinTextChangeListener implements PassCodeView.a_2 {
    final PinTrxActivity activity;

    PinTextChangeListener(PinTrxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String text) {
        // Example: three characters hide the item, and four or more show it.
        activity.saveMenuItem.setVisible(text.length() >= 4);
    }
}
