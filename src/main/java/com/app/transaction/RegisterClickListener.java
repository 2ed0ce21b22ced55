/*
 * Both constructors only copy the activity's AppDataStore. The listener therefore keeps the
 * session rather than the activity and behaves the same on either screen.
 */
package com.app.transaction;

import android.view.View;

import com.w38s.store.AppDataStore;

/**
 * Register button of the login and reset screens: opens the shop's registration page.
 */
class RegisterClickListener implements View.OnClickListener {
    final AppDataStore session;

    RegisterClickListener(LoginActivity activity) {
        this.session = activity.session;
    }

    RegisterClickListener(PasswordActivity activity) {
        this.session = activity.session;
    }

    @Override
    public void onClick(View view) {
        session.openLink("user/register");
    }
}
