/*
 * Saves the push messaging token from Firebase into the session and only then runs the session
 * check, so the check sees the stored token.
 */
package com.app.transaction;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

class StartupTokenListener implements OnSuccessListener<InstanceIdResult> {
  final StartupActivity activity;

  StartupTokenListener(StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(InstanceIdResult result) {
    String token = result.getToken();
    this.activity.session.setFcmToken(token);
    this.activity.checkSessionAndLoad();
  }
}
