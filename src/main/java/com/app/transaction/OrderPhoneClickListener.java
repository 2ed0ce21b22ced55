/*
 * Sets the phone-number field as the target for a picked contact, then asks OrderActivity for
 * contact permission, in that order.
 */
package com.app.transaction;

import android.view.View;

class OrderPhoneClickListener implements View.OnClickListener {
    final OrderActivity activity;

    OrderPhoneClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.setPhoneInput(activity.phoneNumberInput);
        activity.requestContactPermission();
    }
}
