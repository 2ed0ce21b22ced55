package com.app.transaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

/**
 * Apply button of the transactions filter sheet. It closes the sheet and restarts the transactions
 * activity with the current filter values written into its intent.
 */
class TransactionsFilterApplyListener implements View.OnClickListener {
    final TransactionsFilterSheetListener sheet;
    final DialogInterface dialog;

    TransactionsFilterApplyListener(TransactionsFilterSheetListener sheet, DialogInterface dialog) {
        this.sheet = sheet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // Reusing the activity's own intent keeps its other extras; the s_ extras overwrite any
        // earlier filter values.
        Intent intent = this.sheet.activity.getIntent();
        intent.putExtra("animation", "");
        intent.putExtra("s_key", this.sheet.activity.filter.getKey());
        intent.putExtra("s_name", this.sheet.activity.filter.getName());
        intent.putExtra("s_sid", this.sheet.activity.filter.getSid());
        intent.putExtra("s_from_date", this.sheet.activity.filter.getFromDate());
        intent.putExtra("s_to_date", this.sheet.activity.filter.getToDate());
        this.sheet.activity.startActivity(intent);
        // The new instance is started before this one finishes, so it replaces the current screen.
        this.sheet.activity.finish();
    }
}
