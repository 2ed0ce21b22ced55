/*
 * Confirm handler of the security-code dialog. It reads the entered code and passes it, together
 * with the type and code fixed at construction, to TransactionDetailsActivity.submitRequest.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputEditText;

class SecurityCodeDialogListener implements DialogInterface.OnClickListener {

    final TransactionDetailsActivity activity;
    final TextInputEditText input;
    final String type;
    final String code;

    SecurityCodeDialogListener(TransactionDetailsActivity activity, TextInputEditText input, String type, String code) {
        this.activity = activity;
        this.input = input;
        this.type = type;
        this.code = code;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The input is read when the button is clicked, not when the listener is built, so it
        // holds whatever the user typed last.
        String field = input.getText().toString();
        // Codes shorter than three characters never reach submitRequest. "12" shows a toast,
        // while "123" is sent.
        if (field.length() >= 3) {
            activity.submitRequest(field, type, code);
        } else {
            Toast.makeText(activity.context, activity.getString(R.string.incorrect_security_code), Toast.LENGTH_SHORT).show();
        }
    }
}
