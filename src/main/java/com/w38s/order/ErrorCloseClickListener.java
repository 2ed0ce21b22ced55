/*
 * Dismisses the error dialog it was given, which also runs any dismiss listener set on it.
 */
package com.w38s.order;

import android.app.Dialog;
import android.view.View;

class ErrorCloseClickListener implements View.OnClickListener {
    final Dialog dialog;

    ErrorCloseClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
