/*
 * Watches the nested scroll view. When it sits exactly at its bottom, the listener records item
 * positions on BalanceActivity and may start loading the next page.
 */
package com.app.transaction;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

class BalanceScrollListener implements NestedScrollView.OnScrollChangeListener {

    final BalanceActivity activity;
    final LinearLayoutManager layoutManager;

    BalanceScrollListener(BalanceActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Load the next page once the scroll view reaches its bottom
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            activity.lastItemCount = layoutManager.getItemCount();
            activity.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Does nothing during a pull refresh, once page reaches totalPages, or while a load is
            // already running.
            if (!activity.swipeRefresh.isRefreshing() && activity.page < activity.totalPages && !activity.loading) {
                // Example: 20 items, last visible position 18 and visibleThreshold 5 give 20 <=
                // 23, so loading starts.
                if (activity.lastItemCount <= (activity.lastVisibleItem + activity.visibleThreshold)) {
                    // loading is set before showProgress, so repeated bottom scroll events cannot
                    // start a second load. BalanceLoadCallback clears it again.
                    activity.loading = true;
                    activity.showProgress();
                }
            }
        }
    }
}
