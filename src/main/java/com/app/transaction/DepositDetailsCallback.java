package com.app.transaction;

import com.app.gjmpulsa.lite.R;
import com.w38s.order.ErrorDialog;

class DepositDetailsCallback implements b.a.a.a.g.e_2<b.a.a.a.e.d_2.a_2>
{
    final DepositDetailsActivity activity;

    DepositDetailsCallback(DepositDetailsActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Only a non-empty result.b() moves on to fetching the payment captcha. An empty one ends in
     * an error dialog instead.
     */
    @Override public void a(b.a.a.a.e.d_2.a_2 result)
    {
        if(!result.b().isEmpty()) activity.fetchPaymentCaptcha(result.b());
        else ErrorDialog.showErrorDialog(activity.context, activity.getString(R.string.cannot_verify_request), false);
    }
}
