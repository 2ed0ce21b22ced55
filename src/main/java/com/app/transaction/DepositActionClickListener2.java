package com.app.transaction;

import android.view.View;

class DepositActionClickListener2 implements View.OnClickListener {
  final DepositActivity activity;

  DepositActionClickListener2(DepositActivity activity) {
    this.activity = activity;
  }

	/**
	 * All deposit handling is delegated to submitDeposit.
	 */
	public void onClick(View view) {
    this.activity.submitDeposit();
	}
}
