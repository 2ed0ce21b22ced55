/*
 * Handles the login reply and always dismisses the progress dialog first. A success with an empty
 * "otp" stores the token, clears the app PIN and moves to StartupActivity. A non-empty "otp", or a
 * failure message containing "OTP", asks for a code. passCodeView being null means no OTP sheet is
 * open yet, so each branch either opens the sheet or flags the entered code as wrong. Any other
 * failure shows the message, or also flags the code while a sheet is open.
 */
package com.app.transaction;

import android.content.Intent;
import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.w38s.network.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class LoginOtpCallback implements HttpClient.ResponseListener {
    final LoginActivity activity;
    final String username;

    LoginOtpCallback(LoginActivity activity, String username) {
        this.activity = activity;
        this.username = username;
    }

    @Override
    public void onError(String message) {
        activity.progressDialog.dismiss();
        activity.showError(message);
    }

    @Override
    public void onSuccess(String data) {
        activity.progressDialog.dismiss();
        try {
            JSONObject results;
            JSONObject response = new JSONObject(data);
            if (response.getBoolean("success")) {
                // The username is saved before the OTP check, so it stays stored while the OTP
                // step is pending.
                activity.session.setUsername(username);
                results = response.getJSONObject("results");
                String otpCode = results.getString("otp");
                String smsMessage = null;
                if (results.has("otp_value")) {
                    smsMessage = results.getString("otp_value");
                }
                // A non-empty otp means a code is still needed; only an empty string lets the
                // login finish below.
                if (!otpCode.isEmpty()) {
                    if (activity.passCodeView == null) {
                        activity.showOtpSheet(otpCode, smsMessage);
                    } else {
                        Toast.makeText(activity.context, activity.getString(R.string.wrong_otp_code), Toast.LENGTH_SHORT).show();
                        activity.passCodeView.setError(true);
                    }
                    return;
                }
                activity.session.setToken(results.getString("token"));
                // After a new token the app PIN is reset to an empty string.
                activity.session.setPinApp("");
                if (activity.otpSheet != null && activity.otpSheet.isShowing()) {
                    activity.otpSheet.dismiss();
                }
                activity.startActivity(new Intent(activity.context, StartupActivity.class));
                activity.finish();
                return;
            }

            String msg = response.getString("message");
            // The match is case-sensitive, so "otp" in lowercase falls through to the plain error
            // path.
            if (msg.contains("OTP")) {
                if (activity.passCodeView == null) {
                    activity.showOtpSheet(null, null);
                } else {
                    Toast.makeText(activity.context, activity.getString(R.string.wrong_otp_code), Toast.LENGTH_SHORT).show();
                    activity.passCodeView.setError(true);
                }
                return;
            }
            if (activity.passCodeView == null) {
                activity.showError(msg);
            } else {
                Toast.makeText(activity.context, activity.getString(R.string.wrong_otp_code), Toast.LENGTH_SHORT).show();
                activity.passCodeView.setError(true);
            }
        } catch (JSONException e) {
            // Malformed JSON and missing keys such as "results" or "token" end here; the progress
            // dialog was already dismissed.
            activity.showError(e.getMessage());
        }
    }
}
