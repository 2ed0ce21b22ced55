/*
 * Dismisses the progress dialog first on every outcome, then parses the reply. If success is true,
 * it closes the order sheet and reports results.id; if success is false, it reports the message
 * field.
 */
package com.w38s.order;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the order reply to the dialog's listener: the new transaction's ID, or the message.
 */
class OrderResponseCallback implements HttpClient.ResponseListener {
    final OrderDetailsDialog owner;
    final ProgressDialog progressDialog;

    OrderResponseCallback(OrderDetailsDialog owner, ProgressDialog progressDialog) {
        this.owner = owner;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onError(String error) {
        progressDialog.dismiss();
        owner.listener.onError(error);
    }

    @Override
    public void onSuccess(String response) {
        progressDialog.dismiss();
        // A reply that is not JSON, or lacks success, results.id or message, throws JSONException.
        // Its message goes to onError, so the listener always hears back.
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                owner.dialog.dismiss();
                owner.listener.onSelected(jsonObject.getJSONObject("results").getInt("id"));
            } else {
                owner.listener.onError(jsonObject.getString("message"));
            }
        } catch (JSONException e) {
            owner.listener.onError(e.getMessage());
        }
    }
}
