package com.app.transaction;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Handles pull-to-refresh on the notifications screen by replacing the activity with a new
 * instance instead of reloading in place.
 */
class NotificationsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationsActivity activity;

    NotificationsRefreshListener(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The current instance is finished, and a new one is started from the same intent and
        // extras.
        this.activity.finish();
        this.activity.startActivity(this.activity.getIntent());
    }
}
