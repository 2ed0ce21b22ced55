/*
 * Clears the error state of LoginActivity's username field layout on any focus change, whether
 * focus is gained or lost.
 */
package com.app.transaction;

import android.view.View;

class LoginUsernameFocusListener implements View.OnFocusChangeListener
{
    final LoginActivity activity;

    LoginUsernameFocusListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onFocusChange(View view, boolean hasFocus)
    {
        activity.usernameLayout.setErrorEnabled(false);
    }
}
