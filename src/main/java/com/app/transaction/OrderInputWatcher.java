package com.app.transaction;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands every change of the phone number to provider detection.
 */
class OrderInputWatcher implements TextWatcher {
    final OrderActivity activity;

    OrderInputWatcher(OrderActivity activity) {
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
        activity.detectProvider(s.toString());
    }
}
