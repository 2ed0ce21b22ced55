/*
 * Submit button handler that starts the password reset through PasswordActivity.resetPassword.
 */
package com.app.transaction;

import android.view.View;

class PasswordSubmitClickListener implements View.OnClickListener {

    final PasswordActivity activity;

    PasswordSubmitClickListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetPassword();
    }
}
