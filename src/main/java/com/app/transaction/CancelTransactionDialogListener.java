/*
 * Confirm handler of the cancel dialog. It shows a progress dialog that cannot be cancelled, then
 * posts the transaction id together with the store's auth parameters to the cancel_transaction
 * endpoint. CancelTransactionCallback handles the reply.
 */
package com.app.transaction;

import android.content.DialogInterface;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;

import java.util.Map;

class CancelTransactionDialogListener implements DialogInterface.OnClickListener {

    final TransactionDetailsActivity activity;

    CancelTransactionDialogListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog.Builder progressBuilder = new ProgressDialog.Builder(activity.context);
        progressBuilder.setMessage(activity.getString(R.string.processing));
        // The progress dialog cannot be dismissed by the user while the request is pending. Every
        // outcome in CancelTransactionCallback dismisses it.
        progressBuilder.setCancelable(false);

        final ProgressDialog progressDialog = progressBuilder.build();
        progressDialog.show();

        Map<String, String> requestParams = activity.store.getAuthHeaders();
        requestParams.put("id", String.valueOf(activity.transaction.getId()));

        activity.httpClient.sendRequest(activity.store.buildApiUrl("cancel_transaction"), requestParams,
                new CancelTransactionCallback(this, progressDialog));
    }
}
