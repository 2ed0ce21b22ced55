/*
 * Counts down the confirm button's cooldown for DepositDetailsActivity, showing the seconds left
 * on the button; when it ends, it re-enables the button and clears activity.confirmTimer.
 */
package com.app.transaction;

import android.os.CountDownTimer;

import com.app.gjmpulsa.lite.R;

class DepositConfirmTimer extends CountDownTimer {
    final DepositDetailsActivity activity;

    DepositConfirmTimer(DepositDetailsActivity activity, long millisInFuture, long countDownInterval) {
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
        // Integer division truncates, so 29,600 ms left shows as 29.
        long seconds = millisUntilFinished / 1000;
        String buttonText = activity.getString(R.string.payment_confirm) + " (" + seconds + ")";
        activity.confirmButton.setText(buttonText);
    }
}
