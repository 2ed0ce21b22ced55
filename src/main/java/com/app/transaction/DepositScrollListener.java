/*
 * Starts loading more deposit pages when the nested scroll view reaches its very bottom and the
 * item count is within the visible threshold of the last visible row. It does nothing while a
 * swipe refresh runs, while a load is pending, or when no pages remain.
 */
package com.app.transaction;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

class DepositScrollListener implements NestedScrollView.OnScrollChangeListener {
  final DepositActivity activity;
  final LinearLayoutManager layoutManager;

  DepositScrollListener(DepositActivity activity, LinearLayoutManager layoutManager) {
    this.activity = activity;
    this.layoutManager = layoutManager;
  }

  @Override
  public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // The bottom is reached when scrollY equals child height minus viewport height, e.g. 2,400 −
    // 1,800 = 600.
    if (scrollY == v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight()) {
      // The counts are stored on the activity before the check, so the comparison below reads
      // fresh values.
      this.activity.itemCount = this.layoutManager.getItemCount();
      this.activity.lastVisibleItem = this.layoutManager.findLastVisibleItemPosition();

      if (!this.activity.swipeRefresh.isRefreshing() && this.activity.page < this.activity.totalPages && !this.activity.loading && this.activity.itemCount <= this.activity.lastVisibleItem + this.activity.visibleThreshold) {
        // loading is set before showLoading, so further scroll events at the bottom do not
        // trigger it again.
        this.activity.loading = true;
        this.activity.showLoading();
      }
    }
  }
}
