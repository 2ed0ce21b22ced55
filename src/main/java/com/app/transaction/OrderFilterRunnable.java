package com.app.transaction;

/**
 * Runs on the UI thread and detects the provider from the text as it reads at run time, not when
 * the task was made.
 */
class OrderFilterRunnable implements Runnable {

    final SearchDebounceTask task;

    OrderFilterRunnable(SearchDebounceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.activity.detectProvider(task.text.toString());
    }
}
