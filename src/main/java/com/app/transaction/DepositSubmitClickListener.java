/*
 * Forwards a click on any view to the owning DepositActivity's submitDeposit and ignores which
 * view was clicked.
 */
package com.app.transaction;

import android.view.View;

class DepositSubmitClickListener implements View.OnClickListener {
  final DepositActivity activity;

  DepositSubmitClickListener(DepositActivity activity) {
    this.activity = activity;
  }

	/**
	 * All deposit handling is delegated to submitDeposit.
	 */
	public void onClick(View view) {
    this.activity.submitDeposit();
	}
}
