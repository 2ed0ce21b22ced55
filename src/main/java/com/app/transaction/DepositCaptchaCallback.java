/*
 * Handles the reply to a payment captcha request for DepositDetailsActivity. It closes the
 * progress dialog first on every outcome, then shows either the captcha dialog or an error dialog.
 * The captcha is shown only when both the outer success flag and payment_captcha's own success
 * flag are true.
 */
package com.app.transaction;

import android.util.Base64;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class DepositCaptchaCallback implements HttpClient.ResponseListener
{
    final DepositDetailsActivity activity;
    final ProgressDialog dialog;

    DepositCaptchaCallback(DepositDetailsActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override public void onError(String errorMessage)
    {
        dialog.dismiss();
        ErrorDialog.showErrorDialog(activity.context, errorMessage, false);
    }

    @Override public void onSuccess(String response)
    {
        dialog.dismiss();
        try {
            JSONObject res = new JSONObject(response);
            if(res.getBoolean("success")) {
                res = res.getJSONObject("payment_captcha");
                if(res.getBoolean("success")) {
                    // The token is Base64 text holding two values separated by ':'
                    byte[] tokenData;
                    tokenData = Base64.decode(res.getJSONObject("results").getString("token"), Base64.DEFAULT);
                    // new String uses the platform default charset. split(":") gives the two
                    // values passed on, so decoded text "a:b" gives "a" and then "b".
                    String[] parts = new String(tokenData).split(":");
                    activity.showCaptchaDialog(res.getJSONObject("results").getString("captcha"), parts[0], parts[1]);
                }
                else ErrorDialog.showErrorDialog(activity.context, res.getString("message"), false);
            }
            else ErrorDialog.showErrorDialog(activity.context, res.getString("message"), false);
        }
        catch(JSONException e) {
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
