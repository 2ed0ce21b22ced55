package com.w38s.settings;

import android.content.Intent;
import android.view.View;

/**
 * Opens the reset screen com.app.transaction.PasswordActivity (not this package's PasswordActivity),
 * with a referrer extra marking the source screen.
 */
class ForgotPasswordClickListener implements View.OnClickListener {
    final PasswordActivity activity;

    ForgotPasswordClickListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, com.app.transaction.PasswordActivity.class);
        intent.putExtra("referrer", "change_password");
        activity.startActivity(intent);
    }
}
