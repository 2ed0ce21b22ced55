package com.app.transaction;

class StartupTokenListener implements b.a.a.a.g.e_2<com.google.firebase.iid.a_2> {
  final StartupActivity activity;

  StartupTokenListener(StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(com.google.firebase.iid.a_2 result) {
    String token = result.a();
    // The token is saved before the session check runs.
    this.activity.session.setFcmToken(token);
    this.activity.checkSessionAndLoad();
  }
}
