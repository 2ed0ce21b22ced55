/*
 * Collects an order's voucher, phone number, customer ID and listener through setters. show() then
 * builds a bottom sheet and wires its pay button to OrderPayClickListener. The fields are
 * package-visible because that listener and OrderResponseCallback read them directly: paymentGroup
 * and payments to find the chosen method, dialog to close the sheet on success, and listener for
 * the outcome. show() reads orderData, and the pay click path reads listener, so setOrderData and
 * setListener must be called before show().
 */
package com.w38s.order;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.app.gjmpulsa.lite.R;
import com.app.transaction.OrderActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.w38s.store.AppDataStore;
import com.w38s.store.BankAccount;
import com.w38s.store.OrderItem;

import java.util.ArrayList;

/**
 * Shows the chosen voucher with the order's phone number and customer ID, and the stored payment
 * methods. Paying places the order; the listener gets the new transaction's ID or the server's
 * message.
 */
public class OrderDetailsDialog {
    final OrderActivity activity;
    final AppDataStore session;
    /**
     * Loaded once, at construction. A radio button's id minus one indexes this list, so the list
     * must keep its order while the sheet is open.
     */
    final ArrayList<BankAccount> payments;
    OrderItem orderData;
    String phone;
    /**
     * Starts empty because show() calls isEmpty() on it to hide the field when no customer ID was
     * set, so it must not be set to null.
     */
    String customerId = "";
    OrderDialogListener listener;
    /**
     * Kept so OrderResponseCallback can dismiss the sheet after a successful order.
     */
    BottomSheetDialog dialog;
    RadioGroup paymentGroup;

    public OrderDetailsDialog(OrderActivity activity) {
        this.activity = activity;
        this.session = AppDataStore.getInstance(activity);
        this.payments = session.getPayments();
    }

    public void setOrderData(OrderItem orderData) {
        this.orderData = orderData;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setListener(OrderDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        View view = View.inflate(activity, R.layout.order_details_dialog, null);
        ((TextView) view.findViewById(R.id.voucher)).setText(orderData.getName());
        ((TextView) view.findViewById(R.id.price)).setText(orderData.getPriceStr());
        ((TextView) view.findViewById(R.id.phoneNumber)).setText(phone);
        TextView customerIdView = view.findViewById(R.id.customerId);
        customerIdView.setText(customerId);
        customerIdView.setVisibility(customerId.isEmpty() ? View.GONE : View.VISIBLE);
        paymentGroup = view.findViewById(R.id.payment);
        // Ids start at 1 because RadioGroup reports -1 when nothing is checked. The pay click maps
        // an id back with id - 1: the third method gets id 3 and index 2.
        for (int i = 0; i < payments.size(); i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(i + 1);
            button.setText(payments.get(i).getName());
            // Disabled payment methods are listed but can't be chosen.
            button.setEnabled(payments.get(i).isEnabled());
            paymentGroup.addView(button);
        }
        view.findViewById(R.id.button).setOnClickListener(new OrderPayClickListener(this));
        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * onSelected receives results.id from a successful reply. onError receives the network error,
     * the server's message or a JSON parse message.
     */
    public interface OrderDialogListener {
        void onSelected(int orderId);

        void onError(String message);
    }
}
