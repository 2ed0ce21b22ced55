/*
 * If fetching the push token fails, startup still continues with the session check, just without a
 * newly stored token.
 */
package com.app.transaction;

import com.google.android.gms.tasks.OnFailureListener;

class StartupFailureListener implements OnFailureListener {
  final StartupActivity activity;

  StartupFailureListener(StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onFailure(Exception e) {
    this.activity.checkSessionAndLoad();
  }
}
