/*
 * Failure listener for a Play services task in TransactionDetailsActivity. An ApiException is
 * shown as the generic cannot_verify_request text. Any other exception shows its own message.
 */
package com.app.transaction;

import android.content.Context;

import com.app.gjmpulsa.lite.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.w38s.order.ErrorDialog;

class TransactionErrorListener implements OnFailureListener {
    final TransactionDetailsActivity activity;

    TransactionErrorListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        Context context = activity.context;
        String message;
        if (e instanceof ApiException) {
            message = activity.getString(R.string.cannot_verify_request);
        } else {
            message = e.getMessage();
        }
        ErrorDialog.showErrorDialog(context, message, false);
    }
}
