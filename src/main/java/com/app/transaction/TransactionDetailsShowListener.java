/*
 * Wires the options of the transaction help dialog once it is shown: two help entries, a third
 * help entry, a contact entry and a close button. Each is handled by its own listener, which holds
 * this object. The third entry is disabled instead of wired when the transaction reports that no
 * help is available.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.app.gjmpulsa.lite.R;

class TransactionDetailsShowListener implements DialogInterface.OnShowListener {
  final TransactionDetailsActivity activity;
  final View view;
  final androidx.appcompat.app.AlertDialog dialog;

  TransactionDetailsShowListener(TransactionDetailsActivity activity, View view, androidx.appcompat.app.AlertDialog dialog) {
    this.activity = activity;
    this.view = view;
    this.dialog = dialog;
  }

  @Override
  public void onShow(DialogInterface dialog) {
    this.view.findViewById(R.id.help1).setOnClickListener(new TransactionHelpListener1(this));

    this.view.findViewById(R.id.help2).setOnClickListener(new TransactionHelpListener2(this));

    LinearLayout help3 = this.view.findViewById(R.id.help3);

    if (this.activity.transaction.isHelpAvailable()) {
      help3.setOnClickListener(new TransactionHelpListener3(this));
    }
    else {
      // The entry gets no click listener in this case, so tapping it does nothing.
      help3.setEnabled(false);
    }

    this.view.findViewById(R.id.help4).setOnClickListener(new TransactionContactClickListener(this));

    this.view.findViewById(R.id.close).setOnClickListener(new TransactionHelpCloseListener(this));
  }
}
