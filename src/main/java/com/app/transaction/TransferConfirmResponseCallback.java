/*
 * Handles the reply to a feedback submission made from a dialog. The progress dialog is dismissed
 * first in every path. On success the feedback dialog closes, the send time is stored and the
 * server message is shown as a toast, while failures show an error dialog.
 */
package com.app.transaction;

import android.widget.Toast;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class TransferConfirmResponseCallback implements HttpClient.ResponseListener {
	final ProgressDialog progressDialog;
  final FeedbackSubmitListener owner;

	TransferConfirmResponseCallback(FeedbackSubmitListener owner, ProgressDialog progressDialog) {
    this.owner = owner;
    this.progressDialog = progressDialog;
	}

	@Override
	public void onError(String message) {
		this.progressDialog.dismiss();
		ErrorDialog.showErrorDialog(this.owner.parent.activity.context, message, false);
	}

	@Override
	public void onSuccess(String response) {
		this.progressDialog.dismiss();

		try {
			JSONObject root = new JSONObject(response);

			if (root.getBoolean("success")) {
				// The feedback dialog stays open on any failure, so the entered text remains for
				// another try.
				this.owner.dialog.dismiss();

        // The time is stored in whole seconds, so 5,250 ms becomes 5.
        this.owner.parent.activity.store.setLastSendFeedback(System.currentTimeMillis() / 1000L);

				Toast.makeText(this.owner.parent.activity.context, root.getString("message"), Toast.LENGTH_LONG).show();
			}
			else {
				ErrorDialog.showErrorDialog(this.owner.parent.activity.context, root.getString("message"), false);
			}
		}
		catch (JSONException e) {
			ErrorDialog.showErrorDialog(this.owner.parent.activity.context, e.getMessage(), false);
		}
	}
}
