/*
 * Shows one deposit, chosen by the "id" Intent extra, and runs its payment-confirmation, cancel
 * and help flows. onCreate sends one get request for the reCAPTCHA key, the payments and the
 * deposit's details, handled by DepositDetailsResponseHandler; renderDeposit fills the screen from
 * the deposit and accountInfo fields. Confirmation starts at loadCaptchaKey, which gets a
 * SafetyNet reCAPTCHA token when a key is known and otherwise calls fetchPaymentCaptcha directly;
 * showCaptchaDialog shows an image captcha whose send button leads to confirmDeposit. Confirm and
 * help actions are rate-limited by timestamps stored in AppDataStore, 30 s and 120 s. The menu
 * field must be set by onCreateOptionsMenu before renderDeposit runs.
 */
package com.app.transaction;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;
import com.w38s.store.BankAccount;
import com.w38s.store.DepositDetails;
import com.w38s.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

public class DepositDetailsActivity extends AppCompatActivity {

    Context context;

    AppDataStore session;

    HttpClient apiClient;

    SwipeRefreshLayout swipeRefresh;

    DepositDetails deposit;

    MaterialButton confirmButton;

    /**
     * Destination account details, read by renderDeposit under the keys "account" and "name"; when
     * this is null, renderDeposit doesn't show the bank account section.
     */
    androidx.collection.ArrayMap<String, String> accountInfo;

    /**
     * Options menu saved by onCreateOptionsMenu; renderDeposit adds the cancel item to it.
     */
    Menu menu;

    /**
     * Non-null while a confirm cooldown runs; DepositConfirmTimer sets it back to null when it
     * finishes.
     */
    CountDownTimer confirmTimer;

    ImageView arrowImage;

    /**
     * reCAPTCHA site key; when it is null or empty, loadCaptchaKey skips SafetyNet.
     */
    String recaptchaKey;

    private void loadDepositDetails(int id) {
        ProgressDialog.Builder builder = new ProgressDialog.Builder(context);
        builder.setMessage(getString(R.string.please_wait_));
        builder.setCancelable(false);
        ProgressDialog dialog = builder.build();
        dialog.show();

        Map<String, String> params = session.getAuthHeaders();
        // One call asks for three things: the reCAPTCHA key, the payment list and this deposit's
        // details; the handler gets the dialog as well.
        params.put("requests[0]", "recaptcha_key");
        params.put("requests[1]", "payments");
        params.put("requests[deposit_details][id]", String.valueOf(id));
        apiClient.sendRequest(session.buildApiUrl("get"),
            params, new DepositDetailsResponseHandler(this, dialog));
    }

    final void startConfirmCooldown(int seconds) {
        confirmButton.setEnabled(false);
        // The timer runs for seconds × 1000 ms in total and ticks each second; it restores the
        // button's text and enabled state when done.
        confirmTimer = new DepositConfirmTimer(this, seconds * 1000, 1000);
        confirmTimer.start();
    }

    final void renderDeposit() {
        String[] usePayments = {"bank_bca", "bank_bri", "bank_bri2", "bank_bris",
            "bank_bni", "bank_mandiri", "bank_bsm", "bank_permata",
            "bank_muamalat", "bank_danamon", "bank_cimb", "bank_jatim", "bank_bjb"};

        // Pending deposits with other payments are opened on the deposit page instead
        if (deposit.isPending() && Arrays.asList(usePayments).indexOf(deposit.getPaymentCode()) < 0) {
            // The deposit's web page opens and this activity finishes, so nothing below runs for
            // such deposits; deposits that are not pending are always rendered here.
            session.openLink(session.buildUrl("akun/deposit/view/" + deposit.getId()));
            finish();
            return;
        }

        findViewById(R.id.content).setVisibility(View.VISIBLE);

        ((TextView) findViewById(R.id.depositId)).setText(String.valueOf(deposit.getId()));
        ((TextView) findViewById(R.id.date)).setText(deposit.getDate());
        ((TextView) findViewById(R.id.amount)).setText(deposit.getAmountStr());
        ((TextView) findViewById(R.id.payment)).setText(deposit.getPayment());
        ((TextView) findViewById(R.id.status)).setText(deposit.getStatus());

        findViewById(R.id.help).setOnClickListener(new DepositHelpClickListener(this));

        // menu must be non-null here, so onCreateOptionsMenu has to have run before this.
        if (deposit.isPending()) {
            MenuItem deleteItem = menu.add(R.string.cancel_deposit);
            deleteItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            deleteItem.setIcon(R.drawable.ic_close_white_24dp);
            deleteItem.setOnMenuItemClickListener(new DepositMenuListener(this));
        }

        if (accountInfo != null && deposit.isPending()) {
            TextView nameView = findViewById(R.id.paymentName);
            nameView.setText(deposit.getPayment());

            // The logo is requested only for a non-empty URL; ImageLoadCallback gets both the logo
            // view and the name view.
            if (!deposit.getPaymentLogo().isEmpty()) {
                ImageView logoView = findViewById(R.id.paymentLogo);
                RequestCreator builder = Picasso.get().load(deposit.getPaymentLogo());
                builder.into(logoView, new ImageLoadCallback(this, logoView, nameView));
            }

            ((TextView) findViewById(R.id.account)).setText(accountInfo.get("account"));
            ((TextView) findViewById(R.id.accountName)).setText(accountInfo.get("name"));
            ((TextView) findViewById(R.id.paymentAmount)).setText(deposit.getAmountStr());

            // The {DATE} token in transfer_help is replaced with the deposit's expiry time.
            String notice = getResources().getString(R.string.transfer_help)
                .replace("{DATE}", deposit.getExpiredTime());
            ((TextView) findViewById(R.id.transfer_help)).setText(notice);

            findViewById(R.id.bankAccount).setVisibility(View.VISIBLE);
        }

        // The confirm section appears only for a pending deposit whose payment code matches an
        // enabled entry in session.getPayments().
        if (hasActivePaymentMethod(deposit.getPaymentCode()) && deposit.isPending()) {
            arrowImage = findViewById(R.id.arrow);
            // Posted to the arrow's message queue, so it runs on the UI thread after the current
            // pass.
            arrowImage.post(new DepositHeightRunnable(this));

            confirmButton = findViewById(R.id.confirm_button);
            confirmButton.setOnClickListener(new DepositBankClickListener(this));

            long now = System.currentTimeMillis()/1000;
            long threshold = now - 30;
            if (session.getLastConfirmPayment() > threshold) {
                // Same arithmetic as the feedback limit, with a 30 s window: a confirmation 10 s
                // ago gives 30 − 10 = 20 seconds of cooldown.
                int seconds = (int) (session.getLastConfirmPayment() - threshold);
                startConfirmCooldown(seconds);
            }

            findViewById(R.id.confirm_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scans the session's payments in order and returns true at the first entry whose code equals
     * bank and is enabled; it returns false for an empty list or no match.
     */
    private boolean hasActivePaymentMethod(String bank) {
        ArrayList<BankAccount> bankAccounts = session.getPayments();
        for (int i = 0; i < bankAccounts.size(); i++) {
            if (bankAccounts.get(i).getCode().equals(bank) && bankAccounts.get(i).isEnabled()) {
                return true;
            }
        }
        return false;
    }

    final void confirmDeposit(String captcha, String extraKey, String extraValue) {
        ProgressDialog.Builder builder = new ProgressDialog.Builder(context);
        builder.setMessage(getString(R.string.please_wait_));
        builder.setCancelable(false);
        ProgressDialog dialog = builder.build();
        dialog.show();

        Map<String, String> params = session.getAuthHeaders();
        // A null captcha, or an extra pair with either half null, is left out of the request
        // rather than sent empty.
        if (captcha != null) params.put("captcha", captcha);
        if (extraKey != null && extraValue != null)
            params.put(extraKey, extraValue);

        // Built with buildUrl, not buildApiUrl. For example, code bank_bca and ID 42 give
        // /payment/bank_bca/deposit/42?format=json.
        String endpoint = "/payment/" + deposit.getPaymentCode() +
                "/deposit/" + deposit.getId() + "?format=json";
        apiClient.sendRequest(session.buildUrl(endpoint), params,
                new DepositConfirmCallback(this, dialog));
    }

    void fetchPaymentCaptcha(String captcha) {
        ProgressDialog.Builder builder = new ProgressDialog.Builder(context);
        builder.setMessage(getString(R.string.please_wait_));
        builder.setCancelable(false);
        ProgressDialog dialog = builder.build();
        dialog.show();

        Map<String, String> params = session.getAuthHeaders();
        params.put("requests[payment_captcha][payment]", deposit.getPaymentCode());
        // captcha here is the reCAPTCHA token, or an empty string when no key is known.
        params.put("requests[payment_captcha][token]", captcha);
        apiClient.sendRequest(session.buildApiUrl("get"),
            params, new DepositCaptchaCallback(this, dialog));
    }

    /**
     * Without a recaptchaKey the captcha is requested with an empty token. Otherwise the lookup runs
     * first, with DepositVerifyCallback and DepositErrorHandler registered on its result.
     */
    final void loadCaptchaKey() {
        if (recaptchaKey == null || recaptchaKey.isEmpty()) {
            fetchPaymentCaptcha("");
            return;
        }

        Task<SafetyNetApi.RecaptchaTokenResponse> securityToken;
        // The listeners are registered with the activity, so the Tasks API removes them when the
        // activity stops.
        securityToken = SafetyNet
            .getClient(context).verifyWithRecaptcha(recaptchaKey);
        securityToken.addOnSuccessListener(this, new DepositVerifyCallback(this));
        securityToken.addOnFailureListener(this, new DepositErrorHandler(this));
    }

    final void showCaptchaDialog(String captcha, String extraKey, String extraValue) {
        // Only data:image URIs are accepted; anything else shows a short error toast and no
        // dialog.
        if (!captcha.startsWith("data:image/")) {
            Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }

        View captchaView = View.inflate(context, R.layout.captcha_dialog, null);
        ImageView captchaImage = captchaView.findViewById(R.id.image);
        TextInputEditText captchaInput = captchaView.findViewById(R.id.code);

        // The png or jpeg data-URI prefix is removed, so only the base64 payload is decoded.
        byte[] base64Data = Base64.decode(captcha
            .replace("data:image/png;base64,", "")
            .replace("data:image/jpeg;base64,", ""), Base64.DEFAULT);

        Bitmap captchaBitmap = BitmapFactory.decodeByteArray(base64Data,
                0, base64Data.length);
        captchaImage.setImageBitmap(captchaBitmap);

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(context);
        dialogBuilder.setTitle(R.string.security_code);
        dialogBuilder.setMessage(getString(R.string.security_code_message));
        dialogBuilder.setView(captchaView);
        // The send button passes the typed code and the extra key/value on to confirmDeposit.
        // setCancelable(false) keeps a back press or an outside tap from closing the dialog, so
        // only its buttons do.
        dialogBuilder.setPositiveButton(R.string.send, new SecurityCodeClickListener(this,
                captchaInput, extraKey, extraValue));
        dialogBuilder.setNegativeButton(R.string.cancel, new DepositDetailsDialogListener(this));
        dialogBuilder.setCancelable(false);
        dialogBuilder.show();
    }

    /**
     * Moves the arrow to transY over 600 ms at full opacity; DepositDetailsEnterListener is given
     * transY for the animation's events.
     */
    void animateArrow(int transY) {
        arrowImage.animate()
            .translationY(transY)
            .alpha(1.0f)
            .setDuration(600)
            .setListener(new DepositDetailsEnterListener(this, transY));
    }

    /**
     * Returns the arrow to an offset of 0 over 600 ms and passes transY on to
     * DepositDetailsExitListener.
     */
    final void resetArrow(int transY) {
        arrowImage.animate()
            .translationY(0.0f)
            .alpha(1.0f)
            .setDuration(600)
            .setListener(new DepositDetailsExitListener(this, transY));
    }

    final void showCancelDialog() {
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setTitle(getString(R.string.cancel_deposit));
        builder.setMessage(getString(R.string.cancel_deposit_message));
        // Yes goes to CancelDepositClickListener and no to DepositDetailsDismissListener.
        builder.setPositiveButton(R.string.yes, new CancelDepositClickListener(this));
        builder.setNegativeButton(R.string.no, new DepositDetailsDismissListener(this));
        builder.show();
    }

    void showPaymentHelpDialog(String complaintTopic) {
        // Same 120 s window and stored last-send time as the contact form, so a recent message
        // from either screen blocks this dialog.
        long now = System.currentTimeMillis() / 1000;
        long threshold = now - 120;
        if (session.getLastSendFeedback() > threshold) {
            Toast.makeText(context, getString(R.string.send_feedback_notice),
                    Toast.LENGTH_LONG).show();
            return;
        }

        View dialogView = View.inflate(context, R.layout.payment_help_dialog, null);
        TextView messageView = dialogView.findViewById(R.id.message);
        messageView.setText(complaintTopic);

        AutoCompleteTextView bankInput = dialogView.findViewById(R.id.bankName);
        TextInputEditText nameInput = dialogView.findViewById(R.id.accountName);
        TextInputEditText accountInput = dialogView.findViewById(R.id.accountNumber);

        TextInputEditText amountInput = dialogView.findViewById(R.id.amount);
        TextInputEditText dateInput = dialogView.findViewById(R.id.date);
        MaterialButton button = dialogView.findViewById(R.id.button);

        // Suggestions for the dropdown; the AutoCompleteTextView still accepts any typed name.
        String[] bankNames = {"BANK BRI", "BANK MANDIRI", "BANK BCA",
                "BANK BNI", "BANK BTN", "BANK CIMB NIAGA", "BANK OCBC NISP",
                "BANK MAYBANK", "BANK DANAMON", "BANK PERMATA", "BANK BJB",
                "BANK HSBC", "BANK DBS", "BANK BUKOPIN", "BANK MAYAPADA",
                "BANK MEGA"};

        ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, bankNames);

        bankInput.setAdapter(bankAdapter);

        // TYPE_NULL stops the soft keyboard from opening, so the date is set through
        // DatePickerFocusListener when the field gets focus.
        dateInput.setInputType(InputType.TYPE_NULL);
        dateInput.setOnFocusChangeListener(new DatePickerFocusListener(this, dateInput));

        BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);
        // The show listener gets every input and the button, so it can wire up the form once the
        // sheet is shown.
        dialog.setOnShowListener(new DepositDetailsSheetListener(this,
                dialogView, button, complaintTopic, bankInput, nameInput, accountInput,
                amountInput, dateInput));

        dialog.show();
    }

    final void showDepositHelp() {
        View views = View.inflate(context, R.layout.deposit_help_dialog, null);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(views);

        AlertDialog dialog = builder.create();
        // The show listener is set after create() and before show(), so it runs on the first
        // display.
        dialog.setOnShowListener(new DepositHelpDialogListener(this, views, dialog));
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = this;
        // A missing extra also reads as 0; the activity then leaves before setContentView, so no
        // view is touched.
        if (getIntent().getIntExtra("id", 0) == 0) {
            Toast.makeText(context, getString(R.string.deposit_not_found),
                    Toast.LENGTH_LONG).show();
            onBackPressed();
            return;
        }

        setContentView(R.layout.deposit_details_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new DepositDetailsBackListener(this));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        session = AppDataStore.getInstance(context);
        apiClient = new HttpClient(this);
        loadDepositDetails(getIntent().getIntExtra("id", 0));

        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new DepositDetailsRefreshListener(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        // Returning true displays the menu even though it starts empty.
        return true;
    }
}
