/*
 * Handles the reply to the mark-all-read request. The progress dialog is dismissed on every path.
 * A true "success" shows a toast and relaunches the notifications screen with its own intent;
 * otherwise the server's "message" or the parsing error is shown.
 */
package com.app.transaction;

import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class MarkNotificationsReadCallback implements HttpClient.ResponseListener {
    final NotificationsActivity activity;
    final ProgressDialog dialog;

    MarkNotificationsReadCallback(NotificationsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String errMessage) {
        // Dismissed before the error dialog, so the error isn't left under the progress dialog.
        dialog.dismiss();
        ErrorDialog.showErrorDialog(activity.context, errMessage, false);
    }

    @Override
    public void onSuccess(String successResponse) {
        dialog.dismiss();
        try {
            JSONObject response = new JSONObject(successResponse);
            if (response.getBoolean("success")) {
                Toast.makeText(activity.context, activity.getString(R.string.all_notifications_mark_as_read), Toast.LENGTH_SHORT).show();
                // Starting the same intent and then finishing replaces this screen with a fresh
                // copy.
                activity.startActivity(activity.getIntent());
                activity.finish();
            } else {
                // If "message" is missing, getString throws and the catch shows the JSON error
                // text instead.
                ErrorDialog.showErrorDialog(activity.context, response.getString("message"), false);
            }
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
