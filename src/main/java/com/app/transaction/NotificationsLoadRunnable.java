package com.app.transaction;

class NotificationsLoadRunnable implements Runnable {
    final NotificationsActivity activity;

    NotificationsLoadRunnable(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // page is raised before loading, so the request asks for the next page. onError lowers it
        // again.
        this.activity.scrollView.fullScroll(130);
        this.activity.page++;
        this.activity.loadNotifications();
    }
}
