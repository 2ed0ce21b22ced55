/*
 * Holds its TransactionDetailsShowListener and reads the dialog from it at click time, so it
 * closes whichever dialog the parent holds then.
 */
package com.app.transaction;

import android.view.View;

class TransactionHelpCloseListener implements View.OnClickListener {
  final TransactionDetailsShowListener parent;

  TransactionHelpCloseListener(TransactionDetailsShowListener parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(View v) {
    // Close button of the transaction details dialog; only dismisses it.
    this.parent.dialog.dismiss();
  }
}
