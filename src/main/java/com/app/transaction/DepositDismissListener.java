/*
 * Click listener that dismisses the dialog held in the given DepositHelpDialogListener's dialog
 * field, with no other effect.
 */
package com.app.transaction;

import android.view.View;

class DepositDismissListener implements View.OnClickListener {
    final DepositHelpDialogListener helpDialog;

    DepositDismissListener(DepositHelpDialogListener helpDialog) {
        this.helpDialog = helpDialog;
    }

    @Override
    public void onClick(View v) {
        helpDialog.dialog.dismiss();
    }
}
