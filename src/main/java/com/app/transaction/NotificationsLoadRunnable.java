package com.app.transaction;

import android.view.View;

/**
 * Loads the next notifications page by scrolling to the bottom, advancing page and then loading
 * it.
 */
class NotificationsLoadRunnable implements Runnable {
    final NotificationsActivity activity;

    NotificationsLoadRunnable(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.scrollView.fullScroll(View.FOCUS_DOWN);
        // page is incremented before loading; onError steps it back if the request fails.
        this.activity.page++;
        this.activity.loadNotifications();
    }
}
