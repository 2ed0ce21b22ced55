/*
 * Scrolls the balance view to its bottom, raises page by one, then asks BalanceActivity to load
 * that page.
 */
package com.app.transaction;

import android.view.View;

class BalancePageLoader implements Runnable {

    final BalanceActivity activity;

    BalancePageLoader(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
        activity.page += 1;
        activity.loadBalance();
    }
}
