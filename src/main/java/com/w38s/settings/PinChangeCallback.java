/*
 * Handles the change-pin reply on the UI thread with the same flow as the password callback:
 * dismiss the dialog, then show either a success toast and leave, or an error dialog.
 */
package com.w38s.settings;

import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class PinChangeCallback implements HttpClient.ResponseListener {
    final PinTrxActivity activity;
    final ProgressDialog progressDialog;

    PinChangeCallback(PinTrxActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        // A null error message skips the dialog entirely.
        if (error != null) ErrorDialog.showErrorDialog(activity.context, error, false);
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(response);
            // A missing "success" key throws JSONException, and that exception's message is what
            // the user sees.
            boolean success = jsonObject.getBoolean("success");

            if (success) {
                Toast.makeText(activity.context, activity.getString(R.string.change_pin_success), Toast.LENGTH_SHORT).show();
                // This runs PinTrxActivity's own onBackPressed, so the screen closes with the
                // slide-right animation.
                activity.onBackPressed();
            } else {
                ErrorDialog.showErrorDialog(activity.context, jsonObject.getString("message"), false);
            }
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
