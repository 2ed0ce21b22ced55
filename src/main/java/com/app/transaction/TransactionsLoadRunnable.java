package com.app.transaction;

class TransactionsLoadRunnable implements Runnable {
    final TransactionsActivity activity;
    TransactionsLoadRunnable(TransactionsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        // 130 = View.FOCUS_DOWN
        activity.scrollView.fullScroll(130);
        // Advanced before loadTransactions, so the call fetches the following page.
        activity.currentPage++;
        activity.loadTransactions();
    }
}
