/*
 * Clears the error state of LoginActivity's password field layout on any focus change, whether
 * focus is gained or lost.
 */
package com.app.transaction;

import android.view.View;

class LoginPasswordFocusListener implements View.OnFocusChangeListener
{
    final LoginActivity activity;

    LoginPasswordFocusListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onFocusChange(View view, boolean hasFocus)
    {
        activity.passwordLayout.setErrorEnabled(false);
    }
}
