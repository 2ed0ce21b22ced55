/*
 * Handles the reply to a deposit request. The progress dialog is dismissed first on every path. A
 * reply with both success and status true opens DepositDetailsActivity for the new deposit's id.
 * Any other outcome shows the server message, or the parse error, in an error dialog.
 */
package com.app.transaction;

import android.content.Intent;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class DepositCallback implements HttpClient.ResponseListener {
	
	final DepositActivity activity;
	final ProgressDialog dialog;

	DepositCallback(DepositActivity activity, ProgressDialog dialog) {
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
			// A missing success or status key throws JSONException and ends in the catch. A false
			// success passes true to the error dialog, while a false status passes false.
			if (data.getBoolean("success")) {
				if (data.getBoolean("status")) {
					Intent intent = new Intent(this.activity.context, DepositDetailsActivity.class);
					// The id comes from results.id, and no activity starts if that object or key
					// is absent.
					intent.putExtra("id", data.getJSONObject("results").getInt("id"));

					this.activity.startActivity(intent);
				} else {
					ErrorDialog.showErrorDialog(this.activity.context, data.getString("message"), false);
				}
			} else {
				ErrorDialog.showErrorDialog(this.activity.context, data.getString("message"), true);
			}
		} catch (JSONException parseException) {
			ErrorDialog.showErrorDialog(this.activity.context, parseException.getMessage(), false);
		}
	}

}
