/*
 * Routes the toolbar's up arrow to PinTrxActivity.onBackPressed, which closes the screen with its
 * slide-right animation.
 */
package com.w38s.settings;

import android.view.View;

class PinBackClickListener implements View.OnClickListener {
    final PinTrxActivity activity;

    PinBackClickListener(PinTrxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
