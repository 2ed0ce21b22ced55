/*
 * Focus handler for profile fields that turns off the error state of the surrounding
 * TextInputLayout whenever focus changes. It expects that layout to be the view's grandparent.
 */
package com.app.transaction;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

class EditProfileFocusListener implements View.OnFocusChangeListener {

    final EditProfileActivity activity;

    EditProfileFocusListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        ((TextInputLayout) v.getParent().getParent()).setErrorEnabled(false);
    }
}
