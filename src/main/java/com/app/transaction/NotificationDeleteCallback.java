/*
 * Handles the reply to a delete-notifications request. The progress dialog is closed first. On
 * success a toast is shown and the activity restarts itself with its own intent, so the list is
 * built again from page one. Otherwise the server message or the JSON error is shown in an error
 * dialog.
 */
package com.app.transaction;

import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationDeleteCallback implements HttpClient.ResponseListener {

    final NotificationsActivity activity;
    final ProgressDialog dialog;

    NotificationDeleteCallback(NotificationsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        ErrorDialog.showErrorDialog(activity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                Toast.makeText(activity.context, activity.getString(R.string.all_notifications_deleted), Toast.LENGTH_SHORT).show();
                // Starting the same intent and then finishing replaces the screen with a fresh
                // instance, instead of clearing the adapter in place.
                activity.startActivity(activity.getIntent());
                activity.finish();
            } else {
                ErrorDialog.showErrorDialog(activity.context, json.getString("message"), false);
            }
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
