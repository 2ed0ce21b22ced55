/*
 * Handles the reply that loads order data for OrderActivity. On success it stores the validators
 * and vouchers sections, each only if present, and saves them through the session. Only the
 * vouchers section rebuilds the provider dropdown. A false flag, network error or parse error
 * shows an ErrorDialog.
 */
package com.app.transaction;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class OrderLoadCallback implements HttpClient.ResponseListener {

    final OrderActivity activity;
    final ProgressDialog dialog;

    OrderLoadCallback(OrderActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onError(String error) {
        dialog.dismiss();
        ErrorDialog.showErrorDialog(activity.context, error, false);
    }

    @Override
    public void onSuccess(String responseText) {
        dialog.dismiss();
        try {
            JSONObject response = new JSONObject(responseText);
            if (response.getBoolean("success")) {
                // A reply may lack either section. A missing key leaves the activity's earlier
                // value untouched.
                if (response.has("validators")) {
                    JSONObject validators = response.getJSONObject("validators");
                    activity.validators = validators.getJSONArray("results");
                    activity.session.saveValidators(activity.validators);
                }
                if (response.has("vouchers")) {
                    JSONObject vouchers = response.getJSONObject("vouchers");
                    activity.session.saveVouchers(activity.product.getId(), vouchers.getJSONArray("results"));
                    // Vouchers are read back from the session after saving, so the activity holds
                    // the session's stored form for this product id rather than the raw array.
                    activity.vouchers = activity.session.getVouchers(activity.product.getId());
                    activity.setupProviderDropdown();
                }
            } else {
                String error = response.getString("message");
                ErrorDialog.showErrorDialog(activity.context, error, false);
            }
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
