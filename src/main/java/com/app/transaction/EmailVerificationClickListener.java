/*
 * On click, passes the relative path akun/verifikasi/email to the activity's
 * sessionManager.openLink and ignores which view was clicked.
 */
package com.app.transaction;

import android.view.View;

class EmailVerificationClickListener implements View.OnClickListener {
    final VerificationsActivity activity;

    EmailVerificationClickListener(VerificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The email verification is done on the shop's page; onResume reloads the states afterwards.
        activity.sessionManager.openLink("akun/verifikasi/email");
    }
}
