/*
 * Starts loading the next page when the nested scroll view reaches its exact bottom. It records
 * the item count and last visible position on the activity. If no refresh or load is running and
 * pages remain, it sets isLoading and shows progress. The flag blocks repeat triggers until
 * something resets it.
 */
package com.app.transaction;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

class TransactionsScrollListener implements NestedScrollView.OnScrollChangeListener {
    final TransactionsActivity activity;
    final LinearLayoutManager layoutManager;

    TransactionsScrollListener(TransactionsActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Reached the bottom of the scroll content
        if (scrollY == nestedScrollView.getChildAt(0).getMeasuredHeight() - nestedScrollView.getMeasuredHeight()) {
            // The bottom match is exact: with content 2000 px tall in an 800 px view, it fires
            // only at scrollY 1200.
            activity.itemCount = layoutManager.getItemCount();
            activity.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            if (!activity.refreshLayout.isRefreshing() &&
                    (activity.currentPage < activity.totalPages) && (!activity.isLoading)) {
                // Example: 50 items, last visible position 47 and visibleThreshold 5 give 50 <=
                // 52, so loading starts.
                if (activity.itemCount <= (activity.visibleThreshold + activity.lastVisibleItem)) {
                    activity.isLoading = true;
                    activity.showProgress();
                }
            }
        }
    }
}
