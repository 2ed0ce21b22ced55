/*
 * Scroll listener that calls showProgress while more pages remain and no load is running, as long
 * as the list is no taller than the scroll view.
 */
package com.app.transaction;

import androidx.recyclerview.widget.RecyclerView;

class BalanceRecyclerScrollListener extends RecyclerView.OnScrollListener {

    final BalanceActivity activity;

    BalanceRecyclerScrollListener(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Keep loading while the list does not yet fill the scroll view
        if (activity.page < activity.totalPages && !activity.loading) {
            // Example: a 800px list inside a 1200px scroll view triggers showProgress, but a
            // 1300px list does not.
            if ((recyclerView.getHeight()) <= activity.scrollView.getHeight()) {
                activity.showProgress();
            }
        }
    }
}
