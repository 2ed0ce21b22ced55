/*
 * Click handler on AccountActivity that starts VerificationsActivity with no extras. The account
 * screen is not finished, so pressing back returns to it.
 */
package com.app.transaction;

import android.content.Intent;
import android.view.View;

class VerifyAccountClickListener implements View.OnClickListener {
    final AccountActivity activity;

    VerifyAccountClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.context, VerificationsActivity.class);
        activity.startActivity(intent);
    }
}
