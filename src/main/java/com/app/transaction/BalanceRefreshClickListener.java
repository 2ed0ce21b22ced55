/*
 * Button handler that turns the swipe-refresh spinner on before calling reload, so a tap looks
 * like a pull gesture.
 */
package com.app.transaction;

import android.view.View;

class BalanceRefreshClickListener implements View.OnClickListener {

    final BalanceActivity activity;

    BalanceRefreshClickListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.swipeRefresh.setRefreshing(true);
        activity.reload();
    }
}
