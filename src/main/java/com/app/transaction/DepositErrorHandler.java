package com.app.transaction;

import com.app.gjmpulsa.lite.R;
import com.google.android.gms.common.api.b_2;
import com.w38s.order.ErrorDialog;

import b.a.a.a.g.d_2;

class DepositErrorHandler implements d_2 {

    final DepositDetailsActivity activity;

    DepositErrorHandler(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Exception e) {
        String error;
        // Exceptions of type b_2 get a fixed localized message. Any other exception shows its own
        // message, which may be null.
        if (e instanceof b_2) {
            error = activity.getString(R.string.cannot_verify_request);
        } else {
            error = e.getMessage();
        }
        ErrorDialog.showErrorDialog(activity.context, error, false);
    }
}
