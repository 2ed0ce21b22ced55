/*
 * Handles the server reply to a contact message. The progress dialog is dismissed first in every
 * path. Then a server failure, a parse error or success is shown; on success the send time is
 * stored, the cooldown starts and the screen closes.
 */
package com.app.transaction;

import android.widget.Toast;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ContactUsResponseCallback implements HttpClient.ResponseListener {
  final ContactUsActivity activity;
  final ProgressDialog progressDialog;

	ContactUsResponseCallback(ContactUsActivity activity, ProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
	}

	@Override
	public void onError(String message) {
		this.progressDialog.dismiss();
		ErrorDialog.showErrorDialog(this.activity.context, message, false);
	}

	@Override
	public void onSuccess(String response) {
		this.progressDialog.dismiss();

		try {
			JSONObject root = new JSONObject(response);

			// getBoolean throws when "success" is missing, which lands in the catch and shows the
			// parse message.
			if (root.getBoolean("success")) {
				// Milliseconds are divided by 1000 to give whole seconds, so 12,345,678 ms is
				// stored as 12,345.
				this.activity.session.setLastSendFeedback(System.currentTimeMillis() / 1000L);
				this.activity.startCooldown(this.activity.cooldownSeconds);
				Toast.makeText(this.activity.context, root.getString("message"), Toast.LENGTH_LONG).show();
				this.activity.onBackPressed();
			}
			else {
				ErrorDialog.showErrorDialog(this.activity.context, root.getString("message"), false);
			}
		}
		catch (JSONException e) {
			ErrorDialog.showErrorDialog(this.activity.context, e.getMessage(), false);
		}
	}
}
