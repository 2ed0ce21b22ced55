package com.app.transaction;

import android.view.View;

class PaymentButtonListener implements View.OnClickListener {
    final TransactionDetailsActivity activity;

    PaymentButtonListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // These bank codes are confirmed directly. Every other code, including unknown ones, asks
        // for a payment captcha first.
        switch(activity.transaction.getPaymentCode()) {
            case "bank_mandiri":
            case "bank_bca":
            case "bank_bni":
            case "bank_bri":
            case "bank_jatim":
            case "bank_muamalat":
            case "bank_danamon":
                activity.submitRequest(null, null, null);
                break;
            default:
                activity.loadPaymentDetails();
                break;
        }
    }
}
