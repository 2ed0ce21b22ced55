/*
 * Handles the server reply to a deposit details request. It dismisses the loading dialog, then
 * either fills the activity's deposit, bank account and payment data and renders them, or shows a
 * toast and leaves the screen. The reply is JSON with a top-level success flag, a recaptcha key, a
 * nested deposit_details object with its own success flag and a payments list. Each handled
 * failure (network error, a false flag or a JSONException) ends in onBackPressed, so the screen
 * does not stay open without a deposit.
 */
package com.app.transaction;

import android.widget.Toast;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.store.DepositDetails;

import org.json.JSONException;
import org.json.JSONObject;

class DepositDetailsResponseHandler implements HttpClient.ResponseListener {

    final DepositDetailsActivity activity;
    final ProgressDialog loadingDialog;

    DepositDetailsResponseHandler(DepositDetailsActivity activity, ProgressDialog loadingDialog) {
        this.activity = activity;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onError(String error) {
        // The dialog is dismissed before anything else on both paths, so it is gone before any
        // toast shows or the screen is left.
        loadingDialog.dismiss();
        Toast.makeText(activity.context, error, Toast.LENGTH_LONG).show();
        // With no reply there is nothing to show, so the screen is left.
        activity.onBackPressed();
    }

    @Override
    public void onSuccess(String response) {
        loadingDialog.dismiss();
        try {
            // Any missing key or wrong type below throws JSONException, which skips the rest of
            // the parse and goes to the catch; fields already set on the activity before the throw
            // keep their new values.
            final JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                // recaptchaKey is read before the deposit check, so it is set even when the deposit
                // is not found.
                activity.recaptchaKey = json.getJSONObject("recaptcha_key").getString("result");
                JSONObject depositDetails = json.getJSONObject("deposit_details");
                if (depositDetails.getBoolean("success")) {
                    JSONObject depositObj = depositDetails.getJSONObject("results");
                    // A new object replaces any earlier deposit, so a reload starts from empty
                    // fields rather than mixing old and new ones.
                    activity.deposit = new DepositDetails();
                    activity.deposit.setId(depositObj.getInt("id"));
                    activity.deposit.setInvoiceId(depositObj.getString("invoice_id"));
                    activity.deposit.setAmount(depositObj.getInt("amount"));
                    activity.deposit.setAmountStr(depositObj.getString("amount_str"));
                    activity.deposit.setPaymentCode(depositObj.getString("payment_id"));
                    activity.deposit.setPaymentLogo(depositObj.getString("payment_logo"));
                    activity.deposit.setPayment(depositObj.getString("payment"));
                    activity.deposit.setStatus(depositObj.getString("status"));
                    activity.deposit.setExpiredTime(depositObj.getString("expired_time"));
                    activity.deposit.setSuccess(depositObj.getBoolean("is_success"));
                    activity.deposit.setInProcess(depositObj.getBoolean("is_in_process"));
                    activity.deposit.setWaitingPayment(depositObj.getBoolean("is_waiting_payment"));
                    activity.deposit.setRefund(depositObj.getBoolean("is_refund"));
                    activity.deposit.setExpired(depositObj.getBoolean("is_expired"));
                    activity.deposit.setDate(depositObj.getString("date"));
                    // bank_account is optional; when it is absent, accountInfo is not touched and
                    // keeps whatever it held before.
                    if (depositObj.has("bank_account")) {
                        activity.accountInfo = new androidx.collection.ArrayMap<>();
                        activity.accountInfo.put("account", depositObj.getJSONObject("bank_account").getString("account"));
                        activity.accountInfo.put("name", depositObj.getJSONObject("bank_account").getString("name"));
                    }
                    // Payments are saved only when the deposit was found; a missing payments key
                    // throws and renderDeposit is then never called.
                    activity.session.savePayments(json.getJSONObject("payments").getJSONArray("results"));
                    activity.renderDeposit();
                } else {
                    Toast.makeText(activity.context, activity.getString(R.string.deposit_not_found), Toast.LENGTH_LONG).show();
                    activity.onBackPressed();
                }
            } else {
                // A false top-level flag shows the server's own message; if message itself is
                // missing, the throw lands in the catch, which shows the exception text instead.
                String message = json.getString("message");
                Toast.makeText(activity.context, message, Toast.LENGTH_LONG).show();
                activity.onBackPressed();
            }
        } catch (JSONException ex) {
            // The exception text is shown as is, then the screen is left, as on the other
            // failures.
            Toast.makeText(activity.context, ex.getMessage(), Toast.LENGTH_LONG).show();
            activity.onBackPressed();
        }
    }
}
