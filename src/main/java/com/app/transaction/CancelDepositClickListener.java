/*
 * Runs when the cancel-deposit confirmation button is pressed. It shows a non-cancelable progress
 * dialog, then sends the deposit id with the session's auth headers to the cancel_deposit
 * endpoint. It passes the dialog to CancelDepositCallback so the callback can dismiss it.
 */
package com.app.transaction;

import android.content.DialogInterface;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;

import java.util.Map;

class CancelDepositClickListener implements DialogInterface.OnClickListener {
    final DepositDetailsActivity activity;

    CancelDepositClickListener(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ProgressDialog.Builder builder = new ProgressDialog.Builder(activity.context);
        builder.setMessage(activity.getString(R.string.processing));
        builder.setCancelable(false);

        ProgressDialog progress = builder.build();
        progress.show();

        Map<String, String> header = activity.session.getAuthHeaders();
        // The deposit id is sent as a header entry, added to the map returned by getAuthHeaders.
        header.put("id", String.valueOf(activity.deposit.getId()));

        String url = activity.session.buildApiUrl("cancel_deposit");
        activity.apiClient.sendRequest(url, header, new CancelDepositCallback(this, progress));
    }
}
