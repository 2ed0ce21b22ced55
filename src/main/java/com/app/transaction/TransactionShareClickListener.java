package com.app.transaction;

import android.content.Intent;
import android.view.View;

import com.w38s.store.Transaction;

class TransactionShareClickListener implements View.OnClickListener {
  final TransactionDetailsShowListener parent;

	TransactionShareClickListener(TransactionDetailsShowListener parent) {
    this.parent = parent;
	}

	@Override
	public void onClick(View v) {
    // Close the details dialog before opening the contact screen.
    this.parent.dialog.dismiss();

    // Only invoice, bank, account, amount and date are copied into a fresh Transaction for the
    // contact form; other fields stay unset.
    Transaction t = new Transaction();
    t.setInvoiceId(this.parent.activity.transaction.getInvoiceId());
    t.setBankName(this.parent.activity.transaction.getBankName());
    t.setAccountNumber(this.parent.activity.transaction.getAccountNumber());
    t.setAccountName(this.parent.activity.transaction.getAccountName());
    t.setAmount(this.parent.activity.transaction.getAmount());
    t.setDate(this.parent.activity.transaction.getDate());

    Intent intent = new Intent(this.parent.activity.context, ContactUsActivity.class);
    intent.putExtra("transaction", t);
    this.parent.activity.startActivity(intent);
	}
}
