/*
 * Loads the next page of transactions: scrolls to the bottom, advances currentPage, then calls
 * loadTransactions, which therefore sees the new page number.
 */
package com.app.transaction;

import android.view.View;

class TransactionsLoadRunnable implements Runnable {
    final TransactionsActivity activity;
    TransactionsLoadRunnable(TransactionsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
        activity.currentPage++;
        activity.loadTransactions();
    }
}
