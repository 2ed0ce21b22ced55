/*
 * Lets the user send a feedback message, and shows the transaction's details above the form when a
 * transaction comes in the launching Intent under "transaction". onCreate binds the views, then
 * restarts any cooldown still running from the last-send time kept in AppDataStore, so leaving and
 * reopening the screen keeps the limit. sendFeedback posts the text to the send-feedback API with
 * the session's auth headers, under a blocking progress dialog, and ContactUsResponseCallback
 * handles the reply. startCooldown disables the send button and runs a one-second countdown timer
 * held in cooldownTimer, which onDestroy cancels.
 */
package com.app.transaction;

import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;
import com.w38s.store.Transaction;
import com.w38s.dialog.ProgressDialog;

import java.util.Map;

public class ContactUsActivity extends AppCompatActivity {

    Context context;

    AppDataStore session;

    HttpClient apiClient;

    Transaction transaction;

    CountDownTimer cooldownTimer;

    /**
     * Length of the send cooldown in seconds, compared in onCreate against the stored last-send
     * time.
     */
    int cooldownSeconds = 120;

    MaterialButton sendButton;

    /**
     * The progress dialog can't be cancelled, so the user can't act while the request runs; the
     * callback gets both the activity and the dialog. With a transaction, the message gets a
     * prefix: ID 55 and the text "late" give "Komplain Transaksi ID: 55 > late".
     */
    void sendFeedback(String message) {
        ProgressDialog.Builder builder = new ProgressDialog.Builder(context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);
        ProgressDialog dialog = builder.build();
        dialog.show();

        Map<String, String> params = session.getAuthHeaders();
        params.put("message", (transaction != null) ?
                "Komplain Transaksi ID: " + transaction.getId() + " > " + message : message);
        apiClient.sendRequest(session.buildApiUrl("send-feedback"),
                params, new ContactUsResponseCallback(this, dialog));
    }

    final void startCooldown(int seconds) {
        sendButton.setEnabled(false);
        // Both arguments are milliseconds: a total of seconds × 1000, with a tick every 1000 ms.
        cooldownTimer = new ContactUsCountdownTimer(this, seconds * 1000, 1000);
        cooldownTimer.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_us_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new ContactUsBackClickListener(this));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Stays null when no transaction extra was given, which skips the transaction card and
        // sends the message without a prefix.
        if (getIntent().getSerializableExtra("transaction") != null) {
            transaction = (Transaction) getIntent().getSerializableExtra("transaction");
        }

        context = this;
        session = AppDataStore.getInstance(context);
        apiClient = new HttpClient(this);

        if (transaction != null) {
            ImageView imageView = findViewById(R.id.image);

            // The image is loaded only when the user's setting allows images and the URL is not
            // empty; otherwise setVisibility is never called on the image view.
            if (session.isShowImages() && !transaction.getImage().isEmpty()) {
                RequestCreator builder = Picasso.get().load(transaction.getImage());
                builder.placeholder(R.drawable.image_default);
                builder.error(R.drawable.image_broken);
                builder.into(imageView);
                imageView.setVisibility(View.VISIBLE);
            }

            ((TextView) findViewById(R.id.product)).setText(transaction.getBrandName());
            ((TextView) findViewById(R.id.provider)).setText(transaction.getOperatorName());
            ((TextView) findViewById(R.id.voucher)).setText(transaction.getProductName());

            // The string resources contain {ID} and {STATUS} tokens, which are replaced with the
            // transaction's values.
            String id = getString(R.string.transaction_id_);
            ((TextView) findViewById(R.id.transactionId)).setText(id
                .replace("{ID}", String.valueOf(transaction.getId())));

            String status = getString(R.string.status_);
            ((TextView) findViewById(R.id.status)).setText(status
                .replace("{STATUS}", transaction.getStatus()));

            FrameLayout frameLayout = findViewById(R.id.transaction);
            frameLayout.setOnClickListener(new ContactUsBackListener(this));
            frameLayout.setVisibility(View.VISIBLE);
        }

        TextInputEditText messageInput = findViewById(R.id.message);
        sendButton = findViewById(R.id.button);

        // Feedback may only be sent once per cooldown period
        long now = System.currentTimeMillis() / 1000;
        // With the last send at L and now at N, remaining = L − (N − 120). A send 30 s ago gives
        // 90 s of cooldown, and a send 120 s or more ago starts none.
        long threshold = now - cooldownSeconds;
        if (session.getLastSendFeedback() > threshold) {
            int remaining = (int) (session.getLastSendFeedback() - threshold);
            startCooldown(remaining);
        }

        sendButton.setOnClickListener(new MessageSendClickListener(this, messageInput));
    }

    @Override
    protected void onDestroy() {
        // The cooldown's ticks update this screen's button, so they end with it; onCreate starts
        // the rest of the cooldown again.
        if (cooldownTimer != null) cooldownTimer.cancel();
        super.onDestroy();
    }
}
