/*
 * Forwards a click on the view it is attached to into LoginActivity.submitLogin, passing nothing
 * from the view.
 */
package com.app.transaction;

import android.view.View;

class LoginClickListener implements View.OnClickListener
{
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(View view)
    {
        activity.submitLogin();
    }
}
