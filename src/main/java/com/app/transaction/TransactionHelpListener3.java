package com.app.transaction;

import android.view.View;

import com.app.gjmpulsa.lite.R;

class TransactionHelpListener3 implements View.OnClickListener {

    final TransactionDetailsShowListener owner;

    TransactionHelpListener3(TransactionDetailsShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Closes the details dialog, then sends the third help string as a complaint instead of a
        // help dialog.
        owner.dialog.dismiss();
        owner.activity.sendComplaint(owner.activity.getResources().getString(R.string.transaction_help3));
    }
}
