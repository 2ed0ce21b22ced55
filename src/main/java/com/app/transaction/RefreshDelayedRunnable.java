/*
 * Stops the refresh spinner, then restarts the home screen with its own intent, marked with no
 * animation, and finishes the current instance.
 */
package com.app.transaction;

class RefreshDelayedRunnable implements Runnable {
  final HomeRefreshListener holder;

  RefreshDelayedRunnable(HomeRefreshListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    this.holder.layout.setRefreshing(false);

    this.holder.activity.startActivity(this.holder.activity.getIntent().putExtra("animation", "none"));
    this.holder.activity.finish();
  }
}
