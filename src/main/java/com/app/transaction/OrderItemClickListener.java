/*
 * List click handler for the provider list in OrderActivity.
 */
package com.app.transaction;

import android.view.View;
import android.widget.AdapterView;

class OrderItemClickListener implements AdapterView.OnItemClickListener {
    final OrderActivity activity;

    OrderItemClickListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int providerId = (int) activity.providerAdapter.getItemId(position);
        // Picking the provider that is already selected is ignored, so showVouchers runs only when
        // the id changes. The long item id is cast to int before the comparison.
        if (activity.providerId != providerId) {
            activity.providerId = providerId;
            activity.showVouchers(activity.providerId);
        }
    }
}
