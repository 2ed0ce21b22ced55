/*
 * Handles the reply to a profile edit request. The progress dialog is dismissed first. Success
 * shows a toast and returns to the account screen, while server or parse failures show an error
 * dialog.
 */
package com.app.transaction;

import android.content.Intent;
import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class EditProfileRequestCallback implements HttpClient.ResponseListener {
  final EditProfileActivity activity;
  final ProgressDialog progressDialog;

	EditProfileRequestCallback(EditProfileActivity activity, ProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
	}

	public void onError(String message) {
		this.progressDialog.dismiss();

		// A null message only dismisses the progress dialog and shows nothing.
		if (message != null) {
			ErrorDialog.showErrorDialog(this.activity.context, message, false);
		}
	}

	public void onSuccess(String response) {
		this.progressDialog.dismiss();
		JSONObject root;

		try {
			root = new JSONObject(response);

			if (root.getBoolean("success")) {
				Toast.makeText(this.activity.context, this.activity.getString(R.string.edit_profile_success), Toast.LENGTH_SHORT).show();

				Intent intent = new Intent(this.activity.context, AccountActivity.class);
				// CLEAR_TOP removes any screens above an existing account screen in the stack, so
				// the user returns to it instead of a second copy being stacked.
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
				this.activity.startActivity(intent);

				// Finishing the edit screen keeps it from being reached again with back.
				this.activity.finish();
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
