/*
 * Handles the confirm-payment response for TransactionDetailsActivity, and every path first
 * dismisses the progress dialog. A success flag restarts the activity with its own intent. Every
 * other outcome (a network error, a false flag or a parse failure) records the current time in
 * seconds as the last confirmation, calls startConfirmCountdown(30) and toasts
 * confirm_payment_result.
 */
package com.app.transaction;

import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

class ConfirmPaymentCallback implements HttpClient.ResponseListener {
    final TransactionDetailsActivity activity;
    final ProgressDialog dialog;

    ConfirmPaymentCallback(TransactionDetailsActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        Date now = new Date();
        // Dividing milliseconds by 1000 stores whole seconds; for example, 12345678 ms becomes
        // 12345.
        activity.store.setLastConfirmPayment(now.getTime() / 1000L);
        activity.startConfirmCountdown(30);
        Toast.makeText(
                activity.context,
                activity.getString(R.string.confirm_payment_result),
                Toast.LENGTH_LONG
        ).show();
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                // Starting the same intent and then finishing replaces this screen with a fresh
                // instance of itself.
                activity.startActivity(activity.getIntent());
                activity.finish();
            } else {
                Date now = new Date();
                activity.store.setLastConfirmPayment(now.getTime() / 1000L);
                activity.startConfirmCountdown(30);
                Toast.makeText(
                        activity.context,
                        activity.getString(R.string.confirm_payment_result),
                        Toast.LENGTH_LONG
                ).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Date now = new Date();
            activity.store.setLastConfirmPayment(now.getTime() / 1000L);
            activity.startConfirmCountdown(30);
            Toast.makeText(
                    activity.context,
                    activity.getString(R.string.confirm_payment_result),
                    Toast.LENGTH_LONG
            ).show();
        }
    }
}
