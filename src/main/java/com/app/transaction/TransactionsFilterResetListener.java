package com.app.transaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

/**
 * Reset button of the transactions filter sheet. It closes the sheet and restarts the activity
 * with every filter extra set to an empty string.
 */
class TransactionsFilterResetListener implements View.OnClickListener {
    final TransactionsFilterSheetListener sheet;
    final DialogInterface dialog;

    TransactionsFilterResetListener(TransactionsFilterSheetListener sheet, DialogInterface dialog) {
        this.sheet = sheet;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        // This is the same restart as the apply button, but the s_ extras are blanked instead of
        // copied from the filter, so the new instance gets empty filter values.
        Intent intent = this.sheet.activity.getIntent();
        intent.putExtra("animation", "");
        intent.putExtra("s_key", "");
        intent.putExtra("s_name", "");
        intent.putExtra("s_sid", "");
        intent.putExtra("s_from_date", "");
        intent.putExtra("s_to_date", "");
        this.sheet.activity.startActivity(intent);
        this.sheet.activity.finish();
    }
}
