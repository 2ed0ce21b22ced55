/*
 * Opens PasswordActivity from LoginActivity and finishes the login screen, so going back from the
 * password screen doesn't return to it.
 */
package com.app.transaction;

import android.content.Intent;
import android.view.View;

class LoginPasswordClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginPasswordClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, PasswordActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
