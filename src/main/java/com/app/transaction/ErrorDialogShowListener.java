/*
 * Wires the two buttons of the startup request error dialog once it is shown, so each click
 * handler receives the live dialog to dismiss. Exit leaves the app, and keep logged in continues
 * to the target screen.
 */
package com.app.transaction;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

class ErrorDialogShowListener implements DialogInterface.OnShowListener {
  final StartupLoginResponseCallback owner;
  final MaterialButton exitButton;
  final MaterialButton keepLoggedInButton;

  ErrorDialogShowListener(StartupLoginResponseCallback owner, MaterialButton exitButton, MaterialButton keepLoggedInButton) {
    this.owner = owner;
    this.exitButton = exitButton;
    this.keepLoggedInButton = keepLoggedInButton;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    this.exitButton.setOnClickListener(new ErrorExitClickListener(this, dialog));
    this.keepLoggedInButton.setOnClickListener(new ErrorKeepLoggedInClickListener(this, dialog));
  }
}
