/*
 * Help option in the transaction details dialog. It dismisses that dialog first, then opens the
 * payment help dialog with the first help string.
 */
package com.app.transaction;

import android.view.View;

import com.app.gjmpulsa.lite.R;

class TransactionHelpListener1 implements View.OnClickListener {

    final TransactionDetailsShowListener owner;

    TransactionHelpListener1(TransactionDetailsShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dialog.dismiss();
        owner.activity.showPaymentHelpDialog(owner.activity.getString(R.string.transaction_help1));
    }
}
