/*
 * Dialog button handler that opens the printer app's Play Store listing as a VIEW intent in
 * whatever app handles the link. Which button was pressed is ignored.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the store page of the RawBT printer app, which printReceipt needs.
 */
class InstallClickListener implements DialogInterface.OnClickListener {
    final TransactionDetailsActivity activity;

    InstallClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=ru.a402d.rawbtprinter")));
    }
}
