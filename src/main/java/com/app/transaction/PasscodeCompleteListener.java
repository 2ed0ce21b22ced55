/*
 * When the passcode view reports a complete code, a five-character code is stored as
 * pendingPassword and the login button is clicked in code.
 */
package com.app.transaction;

import com.app.gjmpulsa.lite.R;

import in.arjsna.passcodeview.PassCodeView;

class PasscodeCompleteListener implements PassCodeView.a_2 {
    final LoginActivity activity;

    PasscodeCompleteListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(String code) {
        // Submits only while a progress dialog exists and is not showing, so no second request
        // starts while one is running.
        if (code.length() == 5 && activity.progressDialog != null && !activity.progressDialog.isShowing()) {
            activity.pendingPassword = code;
            activity.findViewById(R.id.button).performClick();
        }
    }
}
