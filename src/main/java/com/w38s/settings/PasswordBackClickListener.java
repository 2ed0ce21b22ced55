/*
 * Sends the toolbar's navigation click to onBackPressed, which PasswordActivity does not override,
 * so the default back behavior closes the screen.
 */
package com.w38s.settings;

import android.view.View;

class PasswordBackClickListener implements View.OnClickListener {
    final PasswordActivity activity;

    PasswordBackClickListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
