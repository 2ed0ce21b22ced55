/*
 * Deposit details click handler that picks the confirmation path from the deposit's payment code.
 */
package com.app.transaction;

import android.view.View;

class DepositBankClickListener implements View.OnClickListener {

    final DepositDetailsActivity activity;

    DepositBankClickListener(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The listed bank codes confirm at once with three null values. Every other code,
        // including an unknown one, first loads a captcha key.
        switch (activity.deposit.getPaymentCode()) {
            case "bank_bca":
            case "bank_mandiri":
            case "bank_bri":
            case "bank_bni":
            case "bank_muamalat":
            case "bank_jatim":
            case "bank_danamon":
                activity.confirmDeposit(null, null, null);
                break;
            default:
                activity.loadCaptchaKey();
                break;
        }
    }
}
