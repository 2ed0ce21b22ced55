package com.app.transaction;

class StartupFailureListener implements b.a.a.a.g.d_2 {
  final StartupActivity activity;

  StartupFailureListener(StartupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void a(Exception e) {
    // On failure the startup session check still runs, so startup never stalls here.
    this.activity.checkSessionAndLoad();
  }
}
