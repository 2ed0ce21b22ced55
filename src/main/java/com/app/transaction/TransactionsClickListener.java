/*
 * Any click on the attached view asks the activity to open its search dialog.
 */
package com.app.transaction;

import android.view.View;

class TransactionsClickListener implements View.OnClickListener {

    final TransactionsActivity activity;

    TransactionsClickListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showSearchDialog();
    }
}
