/*
 * Handles the server reply to a complaint sent by ComplaintSendClickListener. The progress dialog
 * is closed first in every outcome. On success the complaint dialog is closed, the send time is
 * recorded and the server message is toasted; a failure or bad reply shows an error dialog
 * instead.
 */
package com.app.transaction;

import android.widget.Toast;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class FeedbackCallback implements HttpClient.ResponseListener {

    final ComplaintSendClickListener parent;
    final ProgressDialog dialog;

    FeedbackCallback(ComplaintSendClickListener parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        ErrorDialog.showErrorDialog(parent.form.activity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                parent.dialog.dismiss();
                // Dividing by 1000 stores whole seconds and truncates the rest, e.g. 12999 ms
                // becomes 12.
                parent.form.activity.session.setLastSendFeedback(System.currentTimeMillis() / 1000L);
                Toast.makeText(parent.form.activity.context, json.getString("message"), Toast.LENGTH_LONG).show();
            } else {
                ErrorDialog.showErrorDialog(parent.form.activity.context, json.getString("message"), false);
            }
        } catch (JSONException e) {
            // This path is also reached when "success" or "message" is missing, because getBoolean
            // and getString throw JSONException in that case.
            ErrorDialog.showErrorDialog(parent.form.activity.context, e.getMessage(), false);
        }
    }
}
