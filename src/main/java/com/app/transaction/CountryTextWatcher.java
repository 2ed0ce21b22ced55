/*
 * Debounces the country field of the edit profile screen, scheduling CountryFilterTask 500 ms
 * after the last change. The timer lives on the activity and ProvinceTextWatcher uses the same
 * field, so a country change also cancels a pending province task, and the reverse.
 */
package com.app.transaction;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

/**
 * Resets the province list after the country text settles (CountryFilterTask).
 */
class CountryTextWatcher implements TextWatcher {
    final EditProfileActivity activity;

    CountryTextWatcher(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each change cancels the pending run, so only the last one within 500 ms goes ahead.
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        // A new Timer is created each time because a cancelled Timer cannot schedule further
        // tasks.
        activity.timer = new Timer();
        activity.timer.schedule(new CountryFilterTask(this, s), 500);
    }
}
