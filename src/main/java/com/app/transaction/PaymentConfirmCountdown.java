/*
 * Countdown for the payment confirm button. Each tick shows the remaining whole seconds in the
 * label. When it ends, it restores the plain label, re-enables the button and clears confirmTimer,
 * so a new countdown can be created.
 */
package com.app.transaction;

import android.os.CountDownTimer;

import com.app.gjmpulsa.lite.R;

class PaymentConfirmCountdown extends CountDownTimer {

    final TransactionDetailsActivity activity;

    PaymentConfirmCountdown(TransactionDetailsActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.confirmButton.setText(R.string.payment_confirm);
        activity.confirmButton.setEnabled(true);
        activity.confirmTimer = null;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division truncates, so 2500 ms left shows "(2)".
        long seconds = millisUntilFinished / 1000;
        String text = activity.getString(R.string.payment_confirm) + " (" + seconds + ")";
        activity.confirmButton.setText(text);
    }
}
