/*
 * Dismisses the bottom sheet dialog that was passed in at construction each time the view this
 * listener is attached to is clicked.
 */
package com.app.transaction;

import android.view.View;

class BottomSheetCloseClickListener implements View.OnClickListener {
  final ComplaintFormShowListener owner;
  final com.google.android.material.bottomsheet.BottomSheetDialog sheet;

  BottomSheetCloseClickListener(ComplaintFormShowListener owner, com.google.android.material.bottomsheet.BottomSheetDialog sheet) {
    this.owner = owner;
    this.sheet = sheet;
  }

  @Override
	public void onClick(View v) {
		this.sheet.dismiss();
	}
}
