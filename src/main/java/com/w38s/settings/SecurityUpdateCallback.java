/*
 * Dismisses the progress dialog, then acts on the result. On success it shows the server's message
 * as a short toast and leaves the screen through onBackPressed. Otherwise it shows an error dialog
 * with the server's message, the network error or the JSON parse message.
 */
package com.w38s.settings;

import android.widget.Toast;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the update-security reply like PinChangeCallback: the server's message on success, and
 * the screen closes.
 */
class SecurityUpdateCallback implements HttpClient.ResponseListener {
    final SecurityActivity activity;
    final ProgressDialog progressDialog;

    SecurityUpdateCallback(SecurityActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        // A null error only dismisses the progress dialog; no error dialog appears.
        if (error != null) ErrorDialog.showErrorDialog(activity.context, error, false);
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();

        // A missing success or message key throws JSONException, which ends in the same kind of
        // error dialog as a server failure, and the screen stays open.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                Toast.makeText(activity.context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                activity.onBackPressed();
            } else {
                ErrorDialog.showErrorDialog(activity.context, jsonObject.getString("message"), false);
            }
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
