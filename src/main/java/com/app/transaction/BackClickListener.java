/*
 * Click handler that sends a view tap to VerificationsActivity.onBackPressed, so the button acts
 * like the system back key.
 */
package com.app.transaction;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final VerificationsActivity activity;

    BackClickListener(VerificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
