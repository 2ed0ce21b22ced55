/*
 * Toolbar click handler that forwards to SettingsActivity.onBackPressed, so a tap acts like the
 * back action.
 */
package com.app.transaction;

import android.view.View;

class SettingsBackClickListener implements View.OnClickListener {

    final SettingsActivity activity;

    SettingsBackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
