/*
 * Toolbar click handler that forwards to ContactUsActivity.onBackPressed, so a tap acts like the
 * back action.
 */
package com.app.transaction;

import android.view.View;

class ContactUsBackClickListener implements View.OnClickListener {

    final ContactUsActivity activity;

    ContactUsBackClickListener(ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
