/*
 * Closes the startup session error dialog and exits the app, using the startup activity's context
 * reached through the show listener and its callback.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

class ReloginExitClickListener implements View.OnClickListener {
  final ReloginDialogShowListener owner;
  final DialogInterface dialog;

	ReloginExitClickListener(ReloginDialogShowListener owner, DialogInterface dialog) {
    this.owner = owner;
    this.dialog = dialog;
	}

  @Override
	public void onClick(View v) {
		this.dialog.dismiss();
    ExitActivity.exitApp(this.owner.owner.activity.context);
	}
}
