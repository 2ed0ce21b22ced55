/*
 * Handles the reply to a transaction request and always dismisses the progress dialog first.
 * Network errors, a false "success" and JSON errors each show an error dialog without finishing
 * the activity. On success the server message appears as a long toast and the screen is restarted.
 */
package com.app.transaction;

import android.widget.Toast;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class TransactionResultCallback implements HttpClient.ResponseListener {
    final TransactionDetailsActivity activity;
    final ProgressDialog progressDialog;

    TransactionResultCallback(TransactionDetailsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String message) {
        progressDialog.dismiss();
        ErrorDialog.showErrorDialog(activity.context, message, false);
    }

    @Override
    public void onSuccess(String data) {
        progressDialog.dismiss();
        try {
            JSONObject response = new JSONObject(data);
            if (!response.getBoolean("success")) {
                ErrorDialog.showErrorDialog(activity.context, response.getString("message"), false);
                return;
            }
            Toast.makeText(activity.context, response.getString("message"), Toast.LENGTH_LONG).show();
            // Finishing and then starting the same intent reloads the screen with its original
            // extras.
            activity.finish();
            activity.startActivity(activity.getIntent());
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
