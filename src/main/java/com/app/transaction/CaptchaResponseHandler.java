/*
 * Parses the reply to a payment captcha request for TransactionDetailsActivity. The progress
 * dialog is dismissed first. Two success flags are then checked: the outer reply's and the nested
 * payment_captcha object's, each with its own error message. On success the Base64 token is
 * decoded and split at the colon into hash and time, which are passed with the captcha image to
 * showCaptchaDialog.
 */
package com.app.transaction;

import android.util.Base64;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CaptchaResponseHandler implements HttpClient.ResponseListener {

    final TransactionDetailsActivity activity;
    final ProgressDialog dialog;

    CaptchaResponseHandler(TransactionDetailsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String error) {
        dialog.dismiss();
        ErrorDialog.showErrorDialog(activity.context, error, false);
    }

    @Override
    public void onSuccess(String message) {
        dialog.dismiss();
        try {
            JSONObject result = new JSONObject(message);
            if (!result.getBoolean("success")) {
                String error = result.getString("message");
                ErrorDialog.showErrorDialog(activity.context, error, false);
                return;
            }
            JSONObject captcha = result.getJSONObject("payment_captcha");
            if (!captcha.getBoolean("success")) {
                String error = captcha.getString("message");
                ErrorDialog.showErrorDialog(activity.context, error, false);
                return;
            }
            // The token is Base64 text of the form "hash:time"
            String key = captcha.getJSONObject("results").getString("token");
            byte[] data = Base64.decode(key, Base64.DEFAULT);
            // new String(data) decodes the bytes with the platform default charset.
            key = new String(data);

            // For a decoded "abc:123", index 0 gives "abc" and index 1 gives "123".
            String codeHash = key.split(":")[0];
            String codeTime = key.split(":")[1];

            String image = captcha.getJSONObject("results").getString("captcha");
            activity.showCaptchaDialog(image, codeHash, codeTime);
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
