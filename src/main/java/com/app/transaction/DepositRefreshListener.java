/*
 * Swipe-to-refresh handler that restarts DepositActivity with its own intent and finishes the
 * current instance, rebuilding the screen instead of reloading in place.
 */
package com.app.transaction;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DepositRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final DepositActivity activity;

  DepositRefreshListener(DepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onRefresh() {
    this.activity.startActivity(this.activity.getIntent());
    this.activity.finish();
  }
}
