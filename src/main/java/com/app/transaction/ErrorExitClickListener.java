/*
 * Closes the startup error dialog and exits the app, reaching the startup activity's context
 * through the show listener and its callback owner.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

class ErrorExitClickListener implements View.OnClickListener {
  final ErrorDialogShowListener owner;
  final DialogInterface dialog;

	ErrorExitClickListener(ErrorDialogShowListener owner, DialogInterface dialog) {
    this.owner = owner;
    this.dialog = dialog;
	}

  @Override
	public void onClick(View v) {
		this.dialog.dismiss();
    ExitActivity.exitApp(this.owner.owner.activity.context);
	}
}
