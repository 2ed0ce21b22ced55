/*
 * Debounces the number field of the order screen and schedules SearchDebounceTask 500 ms after the
 * last edit. The pending task is kept in the activity's timer field.
 */
package com.app.transaction;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

/**
 * Runs provider detection once the typed number settles (SearchDebounceTask).
 */
class OrderTextWatcher implements TextWatcher {
    final OrderActivity activity;

    OrderTextWatcher(OrderActivity activity) {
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
        activity.timer.schedule(new SearchDebounceTask(this, s), 500);
    }
}
