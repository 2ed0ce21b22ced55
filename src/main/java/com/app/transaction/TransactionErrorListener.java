package com.app.transaction;

import android.content.Context;

import com.app.gjmpulsa.lite.R;
import com.w38s.order.ErrorDialog;

class TransactionErrorListener implements b.a.a.a.g.d_2 {
    final TransactionDetailsActivity activity;

    TransactionErrorListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception e) {
        Context context = activity.context;
        String message;
        if (e instanceof com.google.android.gms.common.api.b_2) {
            message = activity.getString(R.string.cannot_verify_request);
        } else {
            message = e.getMessage();
        }
        ErrorDialog.showErrorDialog(context, message, false);
    }
}
