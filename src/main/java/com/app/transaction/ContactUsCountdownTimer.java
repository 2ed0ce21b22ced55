/*
 * Runs the send button's cooldown on the contact screen. Each tick shows the remaining whole
 * seconds, and the end restores the plain, enabled button.
 */
package com.app.transaction;

import android.os.CountDownTimer;

import com.app.gjmpulsa.lite.R;

class ContactUsCountdownTimer extends CountDownTimer {
  final ContactUsActivity activity;

  ContactUsCountdownTimer(ContactUsActivity activity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    
    this.activity = activity;
  }

  @Override
  public void onFinish() {
    this.activity.sendButton.setText(R.string.send);
    this.activity.sendButton.setEnabled(true);
    // Clearing the activity's timer reference marks that no cooldown is running.
    this.activity.cooldownTimer = null;
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 4,999 ms left shows as 4.
    long seconds = millisUntilFinished / 1000;
    String text = this.activity.getString(R.string.send) + " (" + seconds + ")";
    this.activity.sendButton.setText(text);
  }
}
