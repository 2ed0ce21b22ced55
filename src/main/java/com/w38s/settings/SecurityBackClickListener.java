/*
 * Routes the toolbar's up arrow to SecurityActivity.onBackPressed, so leaving by the arrow plays
 * the same slide-right animation as the back key.
 */
package com.w38s.settings;

import android.view.View;

class SecurityBackClickListener implements View.OnClickListener {
    final SecurityActivity activity;

    SecurityBackClickListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
