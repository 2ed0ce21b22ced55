/*
 * Closes the startup session error dialog and sends the user to login, reaching the startup
 * activity through the show listener and its callback.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

class ReloginClickListener implements View.OnClickListener {
  final ReloginDialogShowListener owner;
  final DialogInterface dialog;

	ReloginClickListener(ReloginDialogShowListener owner, DialogInterface dialog) {
    this.owner = owner;
    this.dialog = dialog;
	}

  @Override
	public void onClick(View v) {
		this.dialog.dismiss();
    this.owner.owner.activity.openLogin();
	}
}
