/*
 * Timer task that runs on the timer's thread and posts a CountryFilterRunnable, carrying the
 * edited text, to the UI thread of the CountryTextWatcher's activity.
 */
package com.app.transaction;

import android.text.Editable;

import java.util.TimerTask;

class CountryFilterTask extends TimerTask {

    final CountryTextWatcher owner;
    final Editable text;

    CountryFilterTask(CountryTextWatcher owner, Editable text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new CountryFilterRunnable(this));
    }
}
