package com.app.transaction;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;

class ReloginDialogShowListener implements DialogInterface.OnShowListener {
  final StartupLoginResponseCallback owner;
  final MaterialButton yesButton;
  final MaterialButton noButton;

  ReloginDialogShowListener(StartupLoginResponseCallback owner, MaterialButton yesButton, MaterialButton noButton) {
    this.owner = owner;
    this.yesButton = yesButton;
    this.noButton = noButton;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    // yesButton is the exit button and noButton is relogin, following the order the caller passes
    // them.
    this.yesButton.setOnClickListener(new ReloginExitClickListener(this, dialog));
    this.noButton.setOnClickListener(new ReloginClickListener(this, dialog));
  }
}
