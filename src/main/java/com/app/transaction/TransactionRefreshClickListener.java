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
     * Reloads the transaction details screen, as pull to refresh does.
     */
    @Override public void onClick(View view)
    {
        new TransactionDetailsRefreshListener(activity).onRefresh();
    }
}
