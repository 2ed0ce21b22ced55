/*
 * Handles the reply to a password reset request from PasswordActivity. After the progress dialog
 * is dismissed, a successful reply toasts the server message and then leaves the screen depending
 * on referrer. Any failure keeps the user on the form.
 */
package com.app.transaction;

import android.content.Intent;
import android.widget.Toast;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordResetCallback implements HttpClient.ResponseListener {

    final PasswordActivity activity;
    final ProgressDialog dialog;

    PasswordResetCallback(PasswordActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String error) {
        dialog.dismiss();
        // Network errors, failed replies and parse failures all go through showMessage.
        activity.showMessage(error);
    }

    @Override
    public void onSuccess(String responseText) {
        dialog.dismiss();
        try {
            JSONObject response = new JSONObject(responseText);
            if (response.getBoolean("success")) {
                String message = response.getString("message");
                Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();

                // With no referrer, LoginActivity opens with the "right" animation extra and this
                // screen finishes. With "forgot_password" the screen goes back and finishes. Any
                // other referrer stays on this screen after the toast.
                if (activity.referrer == null) {
                    Intent intent = new Intent(activity.context, LoginActivity.class);
                    intent.putExtra("animation", "right");
                    activity.startActivity(intent);
                    activity.finish();
                } else if (activity.referrer.equals("forgot_password")) {
                    activity.onBackPressed();
                    activity.finish();
                }
            } else {
                String message = response.getString("message");
                activity.showMessage(message);
            }
        } catch (JSONException e) {
            activity.showMessage(e.getMessage());
        }
    }
}
