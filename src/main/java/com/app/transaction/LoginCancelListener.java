/*
 * Cancel click closes the OTP sheet and sets passCodeView to null, so LoginOtpCallback's next OTP
 * reply opens a new sheet.
 */
package com.app.transaction;

import android.view.View;

class LoginCancelListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginCancelListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.passCodeView.a();
        activity.passCodeView = null;
        activity.otpSheet.dismiss();
    }
}
