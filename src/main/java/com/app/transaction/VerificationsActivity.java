/*
 * Shows the user's phone, email and ktp verification status. onCreate and every onResume request
 * my_verification with the session's auth parameters, VerificationResponseHandler handles the
 * reply, and bindVerifications fills the cards from verificationData. Each item's info text tells
 * whether it is required; a verified item gets a check icon, while an unverified one gets a click
 * listener of its matching class, except ktp when it is not required. Pressing back restarts
 * StartupActivity as the root of a new task.
 */
package com.app.transaction;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.card.MaterialCardView;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;

import org.json.JSONException;
import org.json.JSONObject;

public class VerificationsActivity
        extends AppCompatActivity {

    Context context;
    AppDataStore sessionManager;
    /**
     * Must hold required and verifications objects before bindVerifications runs.
     */
    JSONObject verificationData;

    /**
     * Each call creates a new HttpClient and sends the same request.
     */
    private void loadVerifications() {
        HttpClient apiClient = new HttpClient(this);
        apiClient.sendRequest(sessionManager.buildApiUrl("my_verification"),
                sessionManager.getAuthHeaders(),
                new VerificationResponseHandler(this));
    }

    /**
     * Any missing key or non-boolean flag throws JSONException to the caller, possibly after some
     * cards were filled and before the progress bar is hidden.
     */
    final void bindVerifications()
            throws JSONException {
        ProgressBar progressBar = findViewById(R.id.progressBar);
        NestedScrollView verificationLayout = findViewById(R.id.verificationLayout);
        MaterialCardView phoneNumberCard = findViewById(R.id.phoneNumberCard);
        TextView phoneNumber = findViewById(R.id.phoneNumber);
        TextView phoneNumberInfo = findViewById(R.id.phoneNumberInfo);
        MaterialCardView emailCard = findViewById(R.id.emailCard);
        TextView email = findViewById(R.id.email);
        TextView emailInfo = findViewById(R.id.emailInfo);
        MaterialCardView ktpCard = findViewById(R.id.ktpCard);
        TextView ktpInfo = findViewById(R.id.ktpInfo);

        // required holds the boolean flags phone, email and ktp; verifications holds an object for
        // each, with a verified flag, and a data string for phone and email.
        JSONObject required = verificationData.getJSONObject("required");
        JSONObject verifications = verificationData.getJSONObject("verifications");

        phoneNumber.setText(verifications.getJSONObject("phone")
                .getString("data"));
        // Phone and email show required or option; ktp below uses not_required instead of option.
        phoneNumberInfo.setText(required.getBoolean("phone") ?
                getString(R.string.required) :
                getString(R.string.option));
        // Only an unverified phone card gets a click listener here; a verified one shows the
        // success icon on chevron1.
        if (verifications.getJSONObject("phone").getBoolean("verified")) {
            ((ImageView) findViewById(R.id.chevron1))
                    .setImageDrawable(getDrawable(R.drawable.ic_check_circle_success_24dp));
        } else {
            phoneNumberCard.setOnClickListener(new PhoneVerificationClickListener(this));
        }

        email.setText(verifications.getJSONObject("email")
                .getString("data"));
        emailInfo.setText(required.getBoolean("email") ?
                getString(R.string.required) :
                getString(R.string.option));
        // The same rule as for the phone, with chevron2 and the email listener.
        if (verifications.getJSONObject("email").getBoolean("verified")) {
            ((ImageView) findViewById(R.id.chevron2))
                    .setImageDrawable(getDrawable(R.drawable.ic_check_circle_success_24dp));
        } else {
            emailCard.setOnClickListener(new EmailVerificationClickListener(this));
        }

        ktpInfo.setText(required.getBoolean("ktp") ?
                getString(R.string.required) :
                getString(R.string.not_required));
        if (verifications.getJSONObject("ktp").getBoolean("verified")) {
            ((ImageView) findViewById(R.id.chevron3))
                    .setImageDrawable(getDrawable(R.drawable.ic_check_circle_success_24dp));
        } else {
            // An unverified ktp card is clickable only when ktp is required; otherwise its chevron
            // is hidden and the card gets no listener here.
            if (required.getBoolean("ktp")) {
                ktpCard.setOnClickListener(new KtpVerificationClickListener(this));
            } else {
                findViewById(R.id.chevron3).setVisibility(View.GONE);
            }
        }

        findViewById(R.id.buttonHome).setOnClickListener(new BackClickListener(this));

        // The progress bar gives way to the content only after every field has been bound.
        progressBar.setVisibility(View.GONE);
        verificationLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back always restarts StartupActivity, and super is not called; NEW_TASK with CLEAR_TASK
        // clears the existing task, so StartupActivity becomes its root.
        Intent intent = new Intent(context, StartupActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verifications_activity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().setNavigationBarColor(getResources().getColor(R.color.white));

        context = this;
        sessionManager = AppDataStore.getInstance(context);

        loadVerifications();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first launch sends two requests; each
        // later return to this screen sends one more and refreshes the status.
        loadVerifications();
    }
}
