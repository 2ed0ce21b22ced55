/*
 * Handles the reply to a feedback request sent from the transaction details screen. The progress
 * dialog is dismissed first. On success it records the send time and shows the server message in a
 * long toast. A failure or an unparsable reply shows an error dialog instead.
 */
package com.app.transaction;

import android.widget.Toast;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class TransactionResponseCallback implements HttpClient.ResponseListener {
	
	final TransactionDetailsActivity activity;
	final ProgressDialog dialog;

	TransactionResponseCallback(TransactionDetailsActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onError(String message) {
		this.dialog.dismiss();
		ErrorDialog.showErrorDialog(this.activity.context, message, false);
	}

	@Override
	public void onSuccess(String response) {
		this.dialog.dismiss();
		
		try {
			JSONObject data = new JSONObject(response);
			if (data.getBoolean("success")) {
				// Stored in whole seconds through integer division, so 12,345 ms becomes 12.
				this.activity.store.setLastSendFeedback(System.currentTimeMillis() / 1000);
				Toast.makeText(this.activity.context, data.getString("message"), Toast.LENGTH_LONG).show();
			} else {
				ErrorDialog.showErrorDialog(this.activity.context, data.getString("message"), false);
			}
		} catch (JSONException parseException) {
			ErrorDialog.showErrorDialog(this.activity.context, parseException.getMessage(), false);
		}
	}

}
