/*
 * Wires the deposit help dialog's two help options and its close button once the dialog is shown.
 * Each click listener gets this object, so it can reach the activity, the view and the dialog.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

import com.app.gjmpulsa.lite.R;

class DepositHelpDialogListener implements DialogInterface.OnShowListener {
    final DepositDetailsActivity activity;
    final View view;
    final androidx.appcompat.app.AlertDialog dialog;
    DepositHelpDialogListener(DepositDetailsActivity parent, View view, androidx.appcompat.app.AlertDialog dialog) {
        this.activity = parent;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // The ids are looked up in the view passed in, so that view must be the dialog's content
        // view for the clicks to land.
        view.findViewById(R.id.help1).setOnClickListener(new HelpOptionOneListener(this));
        view.findViewById(R.id.help2).setOnClickListener(new HelpOptionTwoListener(this));
        view.findViewById(R.id.close).setOnClickListener(new DepositDismissListener(this));
    }
}
