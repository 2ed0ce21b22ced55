/*
 * Success listener for a SafetyNet reCAPTCHA task in TransactionDetailsActivity. It reads the
 * token from getTokenResult twice: once for the emptiness check and once to pass it unchanged to
 * requestCaptcha.
 */
package com.app.transaction;

import com.app.gjmpulsa.lite.R;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.w38s.order.ErrorDialog;

class TransactionVerifyCallback implements OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {
    final TransactionDetailsActivity activity;

    TransactionVerifyCallback(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
        // A non-empty result goes to requestCaptcha; an empty one shows cannot_verify_request. A null
        // result would throw here.
        if (!response.getTokenResult().isEmpty()) {
            activity.requestCaptcha(response.getTokenResult());
        } else {
            ErrorDialog.showErrorDialog(
                    activity.context,
                    activity.getString(R.string.cannot_verify_request),
                    false
            );
        }
    }
}
