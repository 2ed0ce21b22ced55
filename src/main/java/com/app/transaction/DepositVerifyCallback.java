/*
 * Handles the success result of a SafetyNet reCAPTCHA request on the deposit details screen and
 * passes the returned token on to fetchPaymentCaptcha.
 */
package com.app.transaction;

import com.app.gjmpulsa.lite.R;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.w38s.order.ErrorDialog;

class DepositVerifyCallback implements OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse>
{
    final DepositDetailsActivity activity;

    DepositVerifyCallback(DepositDetailsActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Only a non-empty result.getTokenResult() moves on to fetching the payment captcha. An empty one ends in
     * an error dialog instead.
     */
    @Override public void onSuccess(SafetyNetApi.RecaptchaTokenResponse result)
    {
        // The error dialog is shown with finish false, so closing it leaves the deposit details
        // screen open.
        if(!result.getTokenResult().isEmpty()) activity.fetchPaymentCaptcha(result.getTokenResult());
        else ErrorDialog.showErrorDialog(activity.context, activity.getString(R.string.cannot_verify_request), false);
    }
}
