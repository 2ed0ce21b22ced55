package com.w38s.settings;

import android.content.Intent;
import android.view.View;

/**
 * Opens com.w38s.PasswordActivity, a different class from this package's, with a referrer extra
 * marking the source screen.
 */
class ForgotPasswordClickListener implements View.OnClickListener {
    final PasswordActivity activity;

    ForgotPasswordClickListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, com.w38s.PasswordActivity.class);
        intent.putExtra("referrer", "change_password");
        activity.startActivity(intent);
    }
}
