/*
 * Triggers the next page of notifications from scroll events by calling showProgress on the
 * activity. It reads page, totalPages, loading and scrollView but changes none of them.
 */
package com.app.transaction;

import androidx.recyclerview.widget.RecyclerView;

class NotificationsRecyclerScrollListener extends RecyclerView.OnScrollListener {
    final NotificationsActivity activity;

    NotificationsRecyclerScrollListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Loads more only when pages remain, no load is running, and the list is no taller than
        // the scroll container.
        if (this.activity.page < this.activity.totalPages && !this.activity.loading && recyclerView.getHeight() <= this.activity.scrollView.getHeight()) {
            // Example: with page 2 of 3 and no load running, this is called. With page 3 of 3 it
            // never is.
            this.activity.showProgress();
        }
    }
}
