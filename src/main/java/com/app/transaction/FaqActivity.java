/*
 * Loads and shows the FAQ list as soon as the screen is created. loadFaqs shows a non-cancelable
 * progress dialog, asks the "get" endpoint for "faqs" as requests[0] along with the auth entries,
 * and hands the result and the dialog to FaqResponseCallback. showMessage forwards an error text
 * to ErrorDialog, whose isFinish flag is passed through unchanged. context must be set before
 * loadFaqs runs, which onCreate ensures by assigning it first.
 */
package com.app.transaction;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.gjmpulsa.lite.R;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;
import com.w38s.store.AppDataStore;

import java.util.Map;

public class FaqActivity extends AppCompatActivity {
    Context context;

    void showMessage(String errorMessage, boolean isFinish) {
        ErrorDialog.showErrorDialog(context, errorMessage, isFinish);
    }

    private void loadFaqs() {
        AppDataStore session = AppDataStore.getInstance(context);
        ProgressDialog.Builder progressDialogBuilder = new ProgressDialog.Builder(context);
        progressDialogBuilder.setMessage(getString(R.string.loading));
        progressDialogBuilder.setCancelable(false);
        ProgressDialog progressDialog = progressDialogBuilder.build();
        progressDialog.show();
        Map<String, String> headers = session.getAuthHeaders();
        headers.put("requests[0]", "faqs");
        new HttpClient(this).sendRequest(session.buildApiUrl("get"), headers, new FaqResponseCallback(this, progressDialog));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.faq_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        context = this;
        loadFaqs();
    }
}
