/*
 * Handles the cancel_deposit response for the request sent by CancelDepositClickListener, and
 * first dismisses the progress dialog that listener showed. When the success flag is set, it
 * toasts the server message, opens DepositActivity and finishes the details screen. A false flag
 * or an unparsable body shows an error dialog and leaves the user on the details screen.
 */
package com.app.transaction;

import android.content.Intent;
import android.widget.Toast;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CancelDepositCallback implements HttpClient.ResponseListener {
    final CancelDepositClickListener owner;
    final ProgressDialog dialog;

    CancelDepositCallback(CancelDepositClickListener owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onError(String message) {
        dialog.dismiss();
        ErrorDialog.showErrorDialog(owner.activity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        // Dismissing before parsing means a JSONException cannot leave the non-cancelable progress
        // dialog on screen.
        dialog.dismiss();
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                Toast.makeText(owner.activity.context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                Intent intent = new Intent(owner.activity.context, DepositActivity.class);
                owner.activity.startActivity(intent);
                owner.activity.finish();
            } else {
                ErrorDialog.showErrorDialog(owner.activity.context, jsonObject.getString("message"), false);
            }
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(owner.activity.context, e.getMessage(), false);
        }
    }
}
