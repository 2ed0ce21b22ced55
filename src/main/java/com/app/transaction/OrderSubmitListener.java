/*
 * Runs when an option is picked in OptionPicker. It validates the order form, then opens
 * OrderDetailsDialog for the chosen voucher. The customer-id field is required only when the
 * product has a customer-id label, while the phone field is always required. A null or empty text
 * shows a short toast and stops. Once the form passes, the dialog receives the voucher at the
 * picked position, the phone text and any customer-id text. PaymentSelectionListener is attached
 * to handle the result.
 */
package com.app.transaction;

import android.widget.Toast;

import com.w38s.order.OrderDetailsDialog;
import com.w38s.transactions.OptionPicker;

class OrderSubmitListener implements OptionPicker.OptionListener {
    final OrderActivity activity;

    OrderSubmitListener(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int position) {
        // A null label means the product takes no customer id, so both customer-id checks are
        // skipped.
        if (activity.product.getCustomerIdLabel() != null) {
            if (activity.customerIdInput.getText() == null) {
                Toast.makeText(
                        activity.context,
                        "Silakan masukan " + activity.product.getCustomerIdLabel(),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            } else if (activity.customerIdInput.getText().length() == 0) {
                Toast.makeText(
                        activity.context,
                        "Silakan masukan " + activity.product.getCustomerIdLabel(),
                        Toast.LENGTH_SHORT
                ).show();
                return;
            }
        }

        if (activity.phoneNumberInput.getText() == null) {
            Toast.makeText(activity.context, "Silakan masukan Nomor HP", Toast.LENGTH_SHORT).show();
            return;
        } else if (activity.phoneNumberInput.getText().length() == 0) {
            Toast.makeText(activity.context, "Silakan masukan Nomor HP", Toast.LENGTH_SHORT).show();
            return;
        }

        OrderDetailsDialog dialog = new OrderDetailsDialog(activity);
        dialog.setOrderData(activity.voucherAdapter.getItem(position));
        dialog.setPhone(activity.phoneNumberInput.getText().toString());
        // The customer id is passed whenever the field's text is non-null, including for products
        // without a label, where it may be an empty string.
        if (activity.customerIdInput.getText() != null) {
            dialog.setCustomerId(activity.customerIdInput.getText().toString());
        }
        dialog.setListener(new PaymentSelectionListener(this));
        dialog.show();
    }
}
