/*
 * Handles the reply to a deposit payment confirmation. When the success flag is true, the screen
 * restarts from its own intent. Every other outcome, whether a network error, a false flag or an
 * unparsable reply, saves the current time in seconds as the last confirmation, calls
 * startConfirmCooldown(30) and shows the same result toast.
 */
package com.app.transaction;

import android.content.Intent;
import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

class DepositConfirmCallback implements HttpClient.ResponseListener {

    final DepositDetailsActivity activity;
    final ProgressDialog dialog;

    DepositConfirmCallback(DepositDetailsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String error) {
        dialog.dismiss();
        activity.session.setLastConfirmPayment(System.currentTimeMillis() / 1000L);
        activity.startConfirmCooldown(30);
        Toast.makeText(activity.context, activity.getString(R.string.confirm_payment_result), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(String message) {
        dialog.dismiss();
        try {
            JSONObject response = new JSONObject(message);
            if (response.getBoolean("success")) {
                Intent i = activity.getIntent();
                // Relaunches the activity with its original intent and finishes the old instance,
                // so the deposit is shown again from the start.
                activity.startActivity(i);
                activity.finish();
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached after a false flag or a JSON error. Dividing by 1000 turns milliseconds into
        // whole seconds, e.g. 5500 becomes 5.
        activity.session.setLastConfirmPayment(System.currentTimeMillis() / 1000L);
        activity.startConfirmCooldown(30);
        Toast.makeText(activity.context, activity.getString(R.string.confirm_payment_result), Toast.LENGTH_LONG).show();
    }
}
