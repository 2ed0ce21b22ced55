/*
 * Loads the next deposit page by scrolling the view to the bottom, incrementing the page counter
 * and only then calling the load, so the load sees the new page number.
 */
package com.app.transaction;

import androidx.core.widget.NestedScrollView;

class DepositPageLoadRunnable implements Runnable {
  final DepositActivity activity;

  DepositPageLoadRunnable(DepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    this.activity.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
    this.activity.page++;
    this.activity.loadDeposits();
  }
}
