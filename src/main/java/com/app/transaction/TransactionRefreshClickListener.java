package com.app.transaction;

import android.view.View;

class TransactionRefreshClickListener implements View.OnClickListener
{
    final TransactionDetailsActivity activity;

    TransactionRefreshClickListener(TransactionDetailsActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Opens the help dialog of the transaction details screen.
     */
    @Override public void onClick(View view)
    {
        activity.showHelpDialog();
    }
}
