/*
 * On click, passes the relative path akun/verifikasi/phone to the activity's
 * sessionManager.openLink and ignores which view was clicked.
 */
package com.app.transaction;

import android.view.View;

class PhoneVerificationClickListener implements View.OnClickListener {
    final VerificationsActivity activity;

    PhoneVerificationClickListener(VerificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The phone verification is done on the shop's page; onResume reloads the states afterwards.
        activity.sessionManager.openLink("akun/verifikasi/phone");
    }
}
