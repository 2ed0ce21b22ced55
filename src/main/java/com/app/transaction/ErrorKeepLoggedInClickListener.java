/*
 * Closes the startup error dialog and continues to the startup activity's target screen anyway.
 * This button is only visible when saved regional data exists.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

class ErrorKeepLoggedInClickListener implements View.OnClickListener {
  final ErrorDialogShowListener owner;
  final DialogInterface dialog;

  ErrorKeepLoggedInClickListener(ErrorDialogShowListener owner, DialogInterface dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    this.dialog.dismiss();
    this.owner.owner.activity.openTargetScreen();
  }
}
