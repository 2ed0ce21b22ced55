/*
 * Handles the verification-status response for VerificationsActivity. When the success flag is
 * set, it stores the results object on the activity and then calls bindVerifications.
 */
package com.app.transaction;

import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class VerificationResponseHandler implements HttpClient.ResponseListener {
    final VerificationsActivity activity;

    VerificationResponseHandler(VerificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        // Network errors and a false success flag (below) show the dialog with true as the third
        // argument, while a JSONException uses false.
        ErrorDialog.showErrorDialog(activity.context, message, true);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                // verificationData has to be assigned before bindVerifications runs, since the
                // bind step follows it on the activity.
                activity.verificationData = jsonObject.getJSONObject("results");
                activity.bindVerifications();
            } else {
                ErrorDialog.showErrorDialog(activity.context, jsonObject.getString("message"), true);
            }
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
