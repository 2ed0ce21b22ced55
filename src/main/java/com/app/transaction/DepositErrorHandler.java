package com.app.transaction;

import com.app.gjmpulsa.lite.R;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.w38s.order.ErrorDialog;

class DepositErrorHandler implements OnFailureListener {

    final DepositDetailsActivity activity;

    DepositErrorHandler(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        String error;
        // Exceptions of type ApiException get a fixed localized message. Any other exception shows its own
        // message, which may be null.
        if (e instanceof ApiException) {
            error = activity.getString(R.string.cannot_verify_request);
        } else {
            error = e.getMessage();
        }
        ErrorDialog.showErrorDialog(activity.context, error, false);
    }
}
