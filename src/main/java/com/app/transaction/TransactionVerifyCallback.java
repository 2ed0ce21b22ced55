package com.app.transaction;

import com.app.gjmpulsa.lite.R;
import com.w38s.order.ErrorDialog;

class TransactionVerifyCallback implements b.a.a.a.g.e_2<b.a.a.a.e.d_2.a_2> {
    final TransactionDetailsActivity activity;

    TransactionVerifyCallback(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.a.a.a.e.d_2.a_2 response) {
        // A non-empty result goes to deepLink; an empty one shows cannot_verify_request. A null
        // result would throw here.
        if (!response.b().isEmpty()) {
            activity.deepLink(response.b());
        } else {
            ErrorDialog.showErrorDialog(
                    activity.context,
                    activity.getString(R.string.cannot_verify_request),
                    false
            );
        }
    }
}
