/*
 * Returns from the password reset screen to LoginActivity with an "animation" extra. It then
 * finishes the reset screen, so back does not lead to it again.
 */
package com.app.transaction;

import android.content.Intent;
import android.view.View;

/**
 * Back button of the reset screen. The login screen was finished when this one opened, so it is
 * opened again, with the "right" animation.
 */
class PasswordLoginClickListener implements View.OnClickListener {
    final PasswordActivity activity;

    PasswordLoginClickListener(PasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, LoginActivity.class);
        intent.putExtra("animation", "right");
        activity.startActivity(intent);
        // Finishing after startActivity leaves only the new login screen in place of this one.
        activity.finish();
    }
}
