/*
 * Checks that a payment method is chosen, then shows a progress dialog. It adds the order fields
 * to the session's auth headers and sends them to the order URL. The reply goes to
 * OrderResponseCallback, which dismisses the progress dialog.
 */
package com.w38s.order;

import android.view.View;
import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;

import java.util.Map;

/**
 * Places the order with the chosen payment method (api/v2/order).
 */
class OrderPayClickListener implements View.OnClickListener {
    final OrderDetailsDialog owner;

    OrderPayClickListener(OrderDetailsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        int checked = owner.paymentGroup.getCheckedRadioButtonId();
        // getCheckedRadioButtonId returns -1 with no selection, and button ids start at 1, so any
        // value below 1 means no method is chosen. The toast asks the user to pick one, and no
        // request is sent.
        if (checked < 1) {
            Toast.makeText(owner.activity, "Silakan pilih metode pembayaran", Toast.LENGTH_SHORT).show();
            return;
        }
        ProgressDialog progressDialog = new ProgressDialog.Builder(owner.activity)
                .setMessage(owner.activity.getString(R.string.loading)).build();
        progressDialog.show();
        // The order fields are put into the map returned for auth headers and are sent with it as
        // request headers, not as a body.
        Map<String, String> headers = owner.session.getAuthHeaders();
        headers.put("voucher", String.valueOf(owner.orderData.getId()));
        headers.put("phone", owner.phone);
        headers.put("customer_id", owner.customerId);
        // A checked id of 2 picks payments index 1, the second method listed.
        headers.put("payment", owner.payments.get(checked - 1).getCode());
        new HttpClient(owner.activity).sendRequest(owner.session.buildApiUrl("order"), headers,
                new OrderResponseCallback(owner, progressDialog));
    }
}
