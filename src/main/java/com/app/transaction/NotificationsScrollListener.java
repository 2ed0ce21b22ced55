/*
 * Starts loading the next notifications page when the outer NestedScrollView reaches its very
 * bottom. It does this only when no refresh or load is running and more pages remain, and it
 * records itemCount and lastVisible on the activity.
 */
package com.app.transaction;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

class NotificationsScrollListener implements NestedScrollView.OnScrollChangeListener {

    final NotificationsActivity activity;
    final LinearLayoutManager layoutManager;

    NotificationsScrollListener(NotificationsActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Load the next page once the scroll view reaches its bottom
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            // The bottom test is an exact match, e.g. content 2400 px tall in a 1600 px view fires
            // only at scrollY 800.
            activity.itemCount = layoutManager.getItemCount();
            activity.lastVisible = layoutManager.findLastVisibleItemPosition();
            if (!activity.swipeRefresh.isRefreshing() && activity.page < activity.totalPages && !activity.loading) {
                // With threshold 1 and 20 items, the 20 <= lastVisible + 1 check passes once the
                // last visible position is 19. loading is set first, so later scroll events skip
                // this branch.
                if (activity.itemCount <= (activity.lastVisible + activity.threshold)) {
                    activity.loading = true;
                    activity.showProgress();
                }
            }
        }
    }
}
