/*
 * On a swipe refresh, waits one second and then hands over to a runnable that stops the spinner
 * and restarts the home screen.
 */
package com.app.transaction;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final HomeActivity activity;
  final SwipeRefreshLayout layout;

  HomeRefreshListener(HomeActivity activity, SwipeRefreshLayout layout) {
    this.activity = activity;
    this.layout = layout;
  }

  @Override
  public void onRefresh() {
    // A Handler created this way posts to the calling thread's looper.
    Handler handler = new Handler();
    handler.postDelayed(new RefreshDelayedRunnable(this), 1000);
  }
}
