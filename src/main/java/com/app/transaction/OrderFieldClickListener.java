/*
 * Sets the customer-id field as the target for a picked phone number, then asks OrderActivity for
 * contact permission. The target is set first so that it is known before the permission flow
 * starts.
 */
package com.app.transaction;

import android.view.View;

class OrderFieldClickListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderFieldClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setPhoneInput(activity.customerIdInput);
        activity.requestContactPermission();
    }
}
