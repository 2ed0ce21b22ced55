/*
 * Timer task that runs on the timer's thread and posts a CityFilterRunnable, carrying the edited
 * text, to the UI thread of the ProvinceTextWatcher's activity.
 */
package com.app.transaction;

import android.text.Editable;

import java.util.TimerTask;

class CityFilterTask extends TimerTask {

    final ProvinceTextWatcher owner;
    final Editable text;

    CityFilterTask(ProvinceTextWatcher owner, Editable text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {
        owner.activity.runOnUiThread(new CityFilterRunnable(this));
    }
}
