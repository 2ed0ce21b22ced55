/*
 * Handles the send button of the captcha dialog for DepositDetailsActivity, passing the typed code
 * and any extra key/value on to confirmDeposit.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputEditText;

class SecurityCodeClickListener implements DialogInterface.OnClickListener {
    final DepositDetailsActivity activity;
    final TextInputEditText codeInput;
    final String extraKey;
    final String extraValue;

    SecurityCodeClickListener(DepositDetailsActivity activity, TextInputEditText codeInput, String extraKey, String extraValue) {
        this.activity = activity;
        this.codeInput = codeInput;
        this.extraKey = extraKey;
        this.extraValue = extraValue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String captcha = codeInput.getText().toString();
        // A code of fewer than three characters only shows a toast. The AlertDialog button still
        // closes the dialog, so the user has to start the confirmation again.
        if (captcha.length() >= 3) {
            activity.confirmDeposit(captcha, extraKey, extraValue);
        } else {
            Toast.makeText(activity.context,
                activity.getString(R.string.incorrect_security_code), Toast.LENGTH_SHORT).show();
        }
    }
}
