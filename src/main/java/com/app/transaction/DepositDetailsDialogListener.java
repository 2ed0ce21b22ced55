/*
 * Dialog button listener bound to DepositDetailsActivity. Its click handler runs no code of its
 * own.
 */
package com.app.transaction;

import android.content.DialogInterface;

class DepositDetailsDialogListener implements DialogInterface.OnClickListener
{
    final DepositDetailsActivity activity;

    DepositDetailsDialogListener(DepositDetailsActivity activity)
    {
        this.activity = activity;
    }

    @Override public void onClick(DialogInterface dialogInterface, int i)
    {
    }
}
