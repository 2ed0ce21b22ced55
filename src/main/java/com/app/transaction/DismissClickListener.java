/*
 * Closes the bottom sheet it was built with whenever its view is clicked, without reading or
 * sending anything from the form.
 */
package com.app.transaction;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final DepositDetailsSheetListener form;
    final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    DismissClickListener(DepositDetailsSheetListener form , com.google.android.material.bottomsheet.BottomSheetDialog dialog ) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
