/*
 * Toggles the saved sort preference between name and lowest price, toasts the new order, then
 * redraws the vouchers of the current provider.
 */
package com.app.transaction;

import android.view.View;
import android.widget.Toast;

import com.app.gjmpulsa.lite.R;

class OrderSortClickListener implements View.OnClickListener {

    final OrderActivity activity;

    OrderSortClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isSort true stands for price order, so a tap from that state switches to name order.
        if (activity.session.isSort()) {
            activity.session.setSort(false);
            Toast.makeText(activity.context, activity.getString(R.string.sort_by_name), Toast.LENGTH_SHORT).show();
        } else {
            activity.session.setSort(true);
            Toast.makeText(activity.context, activity.getString(R.string.sort_by_low_price), Toast.LENGTH_SHORT).show();
        }
        // Redrawing after the flag changes lets showVouchers use the new order.
        activity.showVouchers(activity.providerId);
    }
}
