/*
 * Click listener for the second help option: it dismisses the deposit help dialog, then has the
 * same activity show a payment help dialog with the transaction_help2 text.
 */
package com.app.transaction;

import android.view.View;

import com.app.gjmpulsa.lite.R;

class HelpOptionTwoListener implements View.OnClickListener {
    final DepositHelpDialogListener helpDialog;

    HelpOptionTwoListener(DepositHelpDialogListener helpDialog) {
        this.helpDialog = helpDialog;
    }

    @Override
    public void onClick(View v) {
        helpDialog.dialog.dismiss();
        helpDialog.activity.showPaymentHelpDialog(helpDialog.activity.getString(R.string.transaction_help2));
    }
}
