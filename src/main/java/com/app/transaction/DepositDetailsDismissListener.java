/*
 * Dialog button handler for the deposit details screen; its onClick is empty, so a button press
 * runs no code of its own.
 */
package com.app.transaction;

import android.content.DialogInterface;

class DepositDetailsDismissListener implements DialogInterface.OnClickListener {

    final DepositDetailsActivity activity;

    DepositDetailsDismissListener(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
