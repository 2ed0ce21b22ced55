/*
 * Click handler that passes the relative path akun/reseller to the session's openLink.
 */
package com.app.transaction;

import android.view.View;

class ResellerClickListener implements View.OnClickListener {
    final AccountActivity activity;

    ResellerClickListener(AccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.session.openLink("akun/reseller");
    }
}
