/*
 * Contact button in the transaction details dialog. It dismisses that dialog and opens
 * ContactUsActivity with a reduced copy of the current transaction as the "transaction" extra. The
 * dialog and the activity's transaction are both read through the TransactionDetailsShowListener
 * parent.
 */
package com.app.transaction;

import android.content.Intent;
import android.view.View;

import com.w38s.store.Transaction;

class TransactionContactClickListener implements View.OnClickListener {
  final TransactionDetailsShowListener parent;

	TransactionContactClickListener(TransactionDetailsShowListener parent) {
    this.parent = parent;
	}

	@Override
	public void onClick(View v) {
    // Close the details dialog before opening the contact screen.
    this.parent.dialog.dismiss();

    // Only what the contact form shows (id, status, image, product, provider, voucher) and the
    // invoice, bank, account, amount and date are copied into a fresh Transaction for it.
    Transaction t = new Transaction();
    // Every value is read from the activity's transaction at click time, so the copy reflects its
    // state at that moment.
    t.setId(this.parent.activity.transaction.getId());
    t.setStatus(this.parent.activity.transaction.getStatus());
    t.setImage(this.parent.activity.transaction.getImage());
    t.setBrandName(this.parent.activity.transaction.getBrandName());
    t.setOperatorName(this.parent.activity.transaction.getOperatorName());
    t.setProductName(this.parent.activity.transaction.getProductName());
    t.setInvoiceId(this.parent.activity.transaction.getInvoiceId());
    t.setBankName(this.parent.activity.transaction.getBankName());
    t.setAccountNumber(this.parent.activity.transaction.getAccountNumber());
    t.setAccountName(this.parent.activity.transaction.getAccountName());
    t.setAmount(this.parent.activity.transaction.getAmount());
    t.setDate(this.parent.activity.transaction.getDate());

    Intent intent = new Intent(this.parent.activity.context, ContactUsActivity.class);
    // Putting a Transaction into an Intent requires it to be Serializable or Parcelable. A field
    // not set above does not reach the contact screen.
    intent.putExtra("transaction", t);
    this.parent.activity.startActivity(intent);
	}
}
