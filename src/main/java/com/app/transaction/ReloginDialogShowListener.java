/*
 * Wires the exit and relogin buttons of the startup session error dialog once it is shown. Each
 * handler receives the live dialog, so it can dismiss the dialog it belongs to.
 */
package com.app.transaction;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

class ReloginDialogShowListener implements DialogInterface.OnShowListener {
  final StartupLoginResponseCallback owner;
  final MaterialButton exitButton;
  final MaterialButton reloginButton;

  ReloginDialogShowListener(StartupLoginResponseCallback owner, MaterialButton exitButton, MaterialButton reloginButton) {
    this.owner = owner;
    this.exitButton = exitButton;
    this.reloginButton = reloginButton;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    this.exitButton.setOnClickListener(new ReloginExitClickListener(this, dialog));
    this.reloginButton.setOnClickListener(new ReloginClickListener(this, dialog));
  }
}
