/*
 * Routes a view click to the deposit details screen's back-press handling, so the clicked view
 * acts like the back key.
 */
package com.app.transaction;

import android.view.View;

class DepositDetailsBackListener implements View.OnClickListener {

    final DepositDetailsActivity activity;

    DepositDetailsBackListener(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
