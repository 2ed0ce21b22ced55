/*
 * Timer task that runs on the timer's thread and posts an OrderFilterRunnable, carrying the edited
 * text, to the order screen's UI thread.
 */
package com.app.transaction;

import android.text.Editable;

import java.util.TimerTask;

class SearchDebounceTask extends TimerTask {

    final OrderTextWatcher owner;
    final Editable text;

    SearchDebounceTask(OrderTextWatcher owner, Editable text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new OrderFilterRunnable(this));
    }
}
