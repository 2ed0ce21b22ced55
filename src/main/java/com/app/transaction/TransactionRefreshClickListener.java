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
     * Forwards the click to refreshTransaction on the transaction details screen.
     */
    @Override public void onClick(View view)
    {
        activity.refreshTransaction();
    }
}
