package com.app.transaction;

class BalancePageLoader implements Runnable {

    final BalanceActivity activity;

    BalancePageLoader(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 130 is View.FOCUS_DOWN
        activity.scrollView.fullScroll(130);
        // The page advances before loadBalance so the request asks for the next page.
        activity.page += 1;
        activity.loadBalance();
    }
}
