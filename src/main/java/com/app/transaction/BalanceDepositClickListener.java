/*
 * Click handler on the balance screen that starts DepositActivity from BalanceActivity's context,
 * without any extras.
 */
package com.app.transaction;

import android.content.Intent;
import android.view.View;

class BalanceDepositClickListener implements View.OnClickListener {

    final BalanceActivity activity;

    BalanceDepositClickListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity.context, DepositActivity.class));
    }
}
