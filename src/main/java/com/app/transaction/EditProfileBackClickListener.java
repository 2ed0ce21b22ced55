/*
 * Toolbar click handler that forwards to EditProfileActivity.onBackPressed, so a tap acts like the
 * back action.
 */
package com.app.transaction;

import android.view.View;

class EditProfileBackClickListener implements View.OnClickListener {

    final EditProfileActivity activity;

    EditProfileBackClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
