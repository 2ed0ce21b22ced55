/*
 * Builds a deposit complaint from the deposit details form and sends it to the "send-feedback"
 * endpoint. A non-cancelable progress dialog stays up until FeedbackCallback gets the reply, and
 * the stored dialog is the one FeedbackCallback closes once the server accepts the complaint.
 */
package com.app.transaction;

import android.content.DialogInterface;
import android.view.View;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;

import java.util.Map;

class ComplaintSendClickListener implements View.OnClickListener {

    final DepositDetailsSheetListener form;
    final DialogInterface dialog;

    ComplaintSendClickListener(DepositDetailsSheetListener form, DialogInterface dialog) {
        this.form = form;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The message is plain text: a header line with the deposit id and the chosen complaint
        // topic, then one line per form field, and the last line has no trailing newline.
        String message = "Komplain Deposit ID: " + form.activity.deposit.getId() + " > " + form.complaintTopic + "\n";
        message += "BANK: " + form.bankInput.getText().toString() + "\n";
        message += "NAMA: " + form.nameInput.getText().toString() + "\n";
        message += "NO. REK: " + form.accountInput.getText().toString() + "\n";
        message += "JUMLAH: " + form.amountInput.getText().toString() + "\n";
        message += "TANGGAL: " + form.dateInput.getText().toString();

        ProgressDialog.Builder builder = new ProgressDialog.Builder(form.activity.context);
        builder.setMessage(form.activity.getString(R.string.processing));
        builder.setCancelable(false);
        final ProgressDialog progressDialog = builder.build();
        progressDialog.show();

        // The map from getAuthHeaders is the request's parameter set, and message and invoice_id
        // are added to it before it is sent.
        Map<String, String> authData = form.activity.session.getAuthHeaders();
        authData.put("message", message);
        authData.put("invoice_id", form.activity.deposit.getInvoiceId());
        form.activity.apiClient.sendRequest(form.activity.session.buildApiUrl("send-feedback"), authData, new FeedbackCallback(this, progressDialog));
    }
}
