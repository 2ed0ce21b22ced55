/*
 * Builds a transaction complaint message from the complaint form's topic and its bank, name,
 * account, amount and date fields. It sends the message to the send-feedback API while a progress
 * dialog is shown. TransferConfirmResponseCallback receives both the reply and that progress
 * dialog.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;

import java.util.Map;

class FeedbackSubmitListener implements View.OnClickListener {

	final ComplaintFormShowListener parent;
	final DialogInterface dialog;

	FeedbackSubmitListener(ComplaintFormShowListener parent, DialogInterface dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// The complaint topic goes only into the message text. Field values are sent as typed, with no
		// validation.
		String message = "Komplain Transaksi ID: " + this.parent.activity.transaction.getId() + " > " +
				this.parent.complaintTopic + "\n" +
				"BANK: " + this.parent.bankField.getText().toString() + "\n" +
				"NAMA: " + this.parent.nameField.getText().toString() + "\n" +
				"NO. REK: " + this.parent.accountField.getText().toString() + "\n" +
				"JUMLAH: " + this.parent.amountField.getText().toString() + "\n" +
				"TANGGAL: " + this.parent.dateField.getText().toString();

		ProgressDialog.Builder builder = new ProgressDialog.Builder(this.parent.activity.context);
		builder.setMessage(this.parent.activity.getString(R.string.processing));
		// With cancelable false, the user cannot cancel the dialog while the request runs.
		builder.setCancelable(false);

		ProgressDialog progressDialog = builder.build();
		progressDialog.show();

		// The message and invoice_id are put into the map returned by getAuthHeaders, which is
		// sent as the request parameters. invoice_id is always "0" here.
		Map<String, String> params = this.parent.activity.store.getAuthHeaders();
		params.put("message", message);
		params.put("invoice_id", "0");

		this.parent.activity.httpClient.sendRequest(this.parent.activity.store.buildApiUrl("send-feedback"),
				params, new TransferConfirmResponseCallback(this, progressDialog));
	}

}
