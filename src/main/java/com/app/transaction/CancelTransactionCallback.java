/*
 * Handles the server reply to the cancel-transaction request sent by
 * CancelTransactionDialogListener. Every path dismisses the progress dialog first. A successful
 * reply toasts the server message, opens TransactionsActivity and finishes the details screen. A
 * failure flag, network error or parse error shows an ErrorDialog and leaves the details screen
 * open.
 */
package com.app.transaction;

import android.content.Intent;
import android.widget.Toast;

import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;

import org.json.JSONException;
import org.json.JSONObject;

class CancelTransactionCallback implements HttpClient.ResponseListener {

    final CancelTransactionDialogListener owner;
    final ProgressDialog dialog;

    CancelTransactionCallback(CancelTransactionDialogListener owner, ProgressDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onError(String error) {
        dialog.dismiss();
        ErrorDialog.showErrorDialog(owner.activity.context, error, false);
    }

    @Override
    public void onSuccess(String message) {
        dialog.dismiss();
        try {
            JSONObject result = new JSONObject(message);
            if (result.getBoolean("success")) {
                Toast.makeText(owner.activity.context, result.getString("message"), Toast.LENGTH_LONG).show();
                owner.activity.startActivity(new Intent(owner.activity.context, TransactionsActivity.class));
                // Finishing the details screen means that going back from the transactions list
                // does not return to the cancelled transaction.
                owner.activity.finish();
            } else {
                String error = result.getString("message");
                ErrorDialog.showErrorDialog(owner.activity.context, error, false);
            }
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(owner.activity.context, e.getMessage(), false);
        }
    }
}
