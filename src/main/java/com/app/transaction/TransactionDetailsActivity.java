/*
 * Shows one transaction, fetched by the id passed in the launch intent, and offers the actions its
 * state allows: printing a receipt, cancelling, confirming a bank transfer, writing or editing a
 * testimonial and sending a complaint. onCreate rejects a zero or missing id, then loadTransaction
 * sends one batched request and hands the activity to its callback. renderTransaction reads the
 * transaction, paymentDetails, testimonial and related fields and builds the matching layout and
 * menu items. Separate listener and callback classes each receive this activity and call its
 * package-private methods, so these fields and the views found here act as shared state between
 * them.
 */
package com.app.transaction;

import android.text.InputType;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.Task;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.store.Account;
import com.w38s.store.AppDataStore;
import com.w38s.store.BankAccount;
import com.w38s.store.CustomerLabels;
import com.w38s.store.Testimonial;
import com.w38s.store.Transaction;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/**
 * The fields have no access modifier, so the listener and callback classes in this package can
 * read and fill them. Most of the render and dialog methods assume transaction and the related
 * data are already set.
 */
public class TransactionDetailsActivity extends AppCompatActivity {
    /**
     * Shared by loadTransaction, submitRequest, requestCaptcha and sendComplaint; sendTestimonial
     * builds its own client instead.
     */
    HttpClient httpClient;
    AppDataStore store;
    /**
     * Supplies the label for the customer id row, so it must be set before any transaction with a
     * non-empty customer id is rendered or printed.
     */
    CustomerLabels customerLabels;
    /**
     * Null means no testimonial exists yet. renderTransaction only swaps the icon when it is
     * non-null, showTestimonialForm and showTestimonialReview dereference it, and sendTestimonial
     * compares against its message.
     */
    Testimonial testimonial;
    Context context;
    Bitmap receiptBitmap;
    /**
     * Read by nearly every method here, including the URL builders, so it must be non-null before
     * renderTransaction or any action method runs.
     */
    Transaction transaction;
    /**
     * Only the "account" and "name" keys are read. While it is null, the bank account panel of a
     * cancellable transaction stays hidden.
     */
    androidx.collection.ArrayMap<String, String> paymentDetails;
    /**
     * Its name, upper-cased, becomes the header line of both receipt layouts.
     */
    Account account;
    /**
     * Starts true. When it is false, showBottomSheet hides the logo view of the sheet it shows.
     */
    boolean showLogo = true;
    /**
     * Captured in onCreateOptionsMenu. renderTransaction and the detail builders add items to it,
     * so the menu must exist before they run.
     */
    Menu menu;
    LinearLayout detailsContainer;
    /**
     * Assigned only when the payment bank is enabled, so animateIn and animateOut depend on that
     * branch having run.
     */
    ImageView arrowView;
    /**
     * Created by startConfirmCountdown, with the button disabled while it runs.
     */
    CountDownTimer confirmTimer;
    MaterialButton confirmButton;
    SwipeRefreshLayout swipeRefresh;
    /**
     * Reset to the transaction amount each time the selling price dialog opens.
     */
    String sellingPrice;
    /**
     * Null or empty makes loadPaymentDetails skip reCAPTCHA verification.
     */
    String recaptchaKey;

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        context = this;

        // The default of 0 means that a missing extra and an explicit id of 0 are both treated as
        // not found. The method returns before setContentView, so no views are looked up.
        if (getIntent().getIntExtra("id", 0) == 0) {
            Toast.makeText(context, getString(R.string.transaction_not_found), Toast.LENGTH_LONG).show();
            onBackPressed();
            return;
        }

        setContentView(R.layout.transaction_details_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        store = AppDataStore.getInstance(context);
        httpClient = new HttpClient(this);

        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        // Swipe-to-refresh is delegated to a listener that holds this activity.
        swipeRefresh.setOnRefreshListener(new TransactionDetailsRefreshListener(this));

        detailsContainer = findViewById(R.id.details);

        // The id is read from the intent again; at this point it is known to be non-zero.
        this.loadTransaction(getIntent().getIntExtra("id", 0));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true so the menu is shown even though it starts empty. Items are added later
        // through this saved reference once the transaction is rendered.
        this.menu = menu;
        return true;
    }

    private void loadTransaction(int id) {
        ProgressDialog.Builder progressBuilder = new ProgressDialog.Builder(context);
        progressBuilder.setMessage(getString(R.string.please_wait_));
        progressBuilder.setCancelable(false);

        ProgressDialog progressDialog = progressBuilder.build();
        progressDialog.show();
        // Entries are added to the map returned by getAuthHeaders. The indexed keys ask for
        // several datasets in one call, and the named keys pass the transaction id to the
        // testimonial and details requests.
        Map<String, String> headers = store.getAuthHeaders();
        headers.put("requests[0]", "recaptcha_key");
        headers.put("requests[1]", "account");
        headers.put("requests[2]", "print_logo");
        headers.put("requests[3]", "payments");
        headers.put("requests[testimonial][transaction_id]", String.valueOf(id));
        headers.put("requests[transaction_details][id]", String.valueOf(id));

        // The non-cancellable progress dialog is handed to the callback, which keeps the user
        // blocked until the response is handled.
        httpClient.sendRequest(store.buildApiUrl("get"), headers, new TransactionDetailsCallback(this, progressDialog));
    }

    private void buildNoShippingDetails() {
        View detailsView = View.inflate(context, R.layout.transaction_details_no_shipping, null);

        ((TextView) detailsView.findViewById(R.id.transactionId)).setText(String.valueOf(transaction.getId()));
        String product = transaction.getProductName();
        // Builds the display name case-insensitively. For product "Data 5GB", brand "Extra" and
        // operator "Net", the result is "Net Extra Data 5GB". If the product name already contains
        // the brand, the brand is not added again. An empty brand or operator is never prepended,
        // because every string contains "".
        if (!transaction.getProductName().toLowerCase().contains(transaction.getBrandName().toLowerCase())) {
            product = transaction.getBrandName() + " " + transaction.getProductName();
        }
        if (!product.toLowerCase().contains(transaction.getOperatorName().toLowerCase())) {
            product = transaction.getOperatorName() + " " + product;
        }
        ((TextView) detailsView.findViewById(R.id.product)).setText(product);
        ((TextView) detailsView.findViewById(R.id.price)).setText(transaction.getAmount());
        // The customer id row and its divider are made visible only when there is an id to show.
        if (!transaction.getCustomerId().isEmpty()) {
            ((TextView) detailsView.findViewById(R.id.customerIdLabel)).setText(customerLabels.getCustomerIdLabel());
            ((TextView) detailsView.findViewById(R.id.customerId)).setText(transaction.getCustomerId());
            detailsView.findViewById(R.id.customerIdLayout).setVisibility(View.VISIBLE);
            detailsView.findViewById(R.id.customerIdDivider).setVisibility(View.VISIBLE);
        }
        // A completed transaction with a serial number shows the serial number. An incomplete one
        // with non-empty status info shows that info instead. A completed transaction with an
        // empty serial number shows neither row.
        if (transaction.isCompleted() && !transaction.getSerialNumber().isEmpty()) {
            ((TextView) detailsView.findViewById(R.id.sn)).setText(transaction.getSerialNumber());
            detailsView.findViewById(R.id.snLayout).setVisibility(View.VISIBLE);
            detailsView.findViewById(R.id.snDivider).setVisibility(View.VISIBLE);
        } else if (!transaction.isCompleted() && transaction.getStatusInfo() != null && !transaction.getStatusInfo().isEmpty()) {
            ((TextView) detailsView.findViewById(R.id.keterangan)).setText(transaction.getStatusInfo());
            detailsView.findViewById(R.id.keteranganLayout).setVisibility(View.VISIBLE);
            detailsView.findViewById(R.id.keteranganDivider).setVisibility(View.VISIBLE);
        }
        ((TextView) detailsView.findViewById(R.id.phoneNumber)).setText(transaction.getPhoneNumber());
        ((TextView) detailsView.findViewById(R.id.payment)).setText(transaction.getPaymentName());
        ((TextView) detailsView.findViewById(R.id.status)).setText(transaction.getStatus());
        ((TextView) detailsView.findViewById(R.id.date)).setText(transaction.getDate());

        // The inflated view was not attached at inflation, so it is added to the container here.
        detailsContainer.addView(detailsView);

        // The print action exists only for completed transactions; its listener handles the click.
        if (transaction.isCompleted()) {
            MenuItem printItem = menu.add(getString(R.string.print));
            printItem.setIcon(R.drawable.ic_print_white_24dp);
            printItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            printItem.setOnMenuItemClickListener(new TransactionDetailsMenuClickListener(this));
        }
    }

    private void buildShippingDetails() {
        View shippingView = View.inflate(context, R.layout.transaction_details_with_shipping, null);

        ((TextView) shippingView.findViewById(R.id.transactionId)).setText(String.valueOf(transaction.getId()));
        ((TextView) shippingView.findViewById(R.id.product)).setText(transaction.getProductName());
        ((TextView) shippingView.findViewById(R.id.weight)).setText(transaction.getWeight());
        ((TextView) shippingView.findViewById(R.id.price)).setText(transaction.getOriginalAmount());
        ((TextView) shippingView.findViewById(R.id.quantity)).setText(String.valueOf(transaction.getQuantity()));
        ((TextView) shippingView.findViewById(R.id.amount)).setText(transaction.getAmount());
        ((TextView) shippingView.findViewById(R.id.payment)).setText(transaction.getPaymentName());
        ((TextView) shippingView.findViewById(R.id.date)).setText(transaction.getDate());

        // Formats the origin as "city - province".
        String shippingFrom = transaction.getShippingOrigin().getCity() + " - " + transaction.getShippingOrigin().getProvince();

        ((TextView) shippingView.findViewById(R.id.shippingFrom)).setText(shippingFrom);
        ((TextView) shippingView.findViewById(R.id.courierName)).setText(transaction.getCourier().getName());
        ((TextView) shippingView.findViewById(R.id.shippingAmount)).setText(transaction.getCourier().getCost());

        // Substitutes the courier estimate into the {EST} placeholder of the localized string.
        String etdText = getString(R.string.estimation_)
                .replace("{EST}", transaction.getCourier().getEtd());
        ((TextView) shippingView.findViewById(R.id.etd)).setText(etdText);

        ((TextView) shippingView.findViewById(R.id.awbNumber)).setText(transaction.getAwbNumber());
        // Turns a status code into display text; for example, "in_transit" becomes "IN TRANSIT".
        String status = transaction.getDeliveryStatus().replace("_", " ").toUpperCase();
        ((TextView) shippingView.findViewById(R.id.status)).setText(status);
        // The view-status button opens the delivery tracking sheet through its listener.
        shippingView.findViewById(R.id.viewStatus).setOnClickListener(new TransactionDetailsClickListener(this));

        ((TextView) shippingView.findViewById(R.id.shippingReceiver)).setText(transaction.getReceiver().getName());
        ((TextView) shippingView.findViewById(R.id.shippingPhone)).setText(transaction.getReceiver().getPhone());
        // Builds the address as "address province - city postal code".
        String shippingAddress = transaction.getReceiver().getAddress() + " " + transaction.getReceiver().getProvince() + " - " +
                transaction.getReceiver().getCity() + " " + transaction.getReceiver().getPostalCode();
        ((TextView) shippingView.findViewById(R.id.shippingAddress)).setText(shippingAddress);

        detailsContainer.addView(shippingView);

        if (transaction.isCompleted()) {
            MenuItem printItem = menu.add(getString(R.string.print));
            printItem.setIcon(R.drawable.ic_print_white_24dp);
            printItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            printItem.setOnMenuItemClickListener(new TransactionDetailsMenuListener(this));
        }
    }

    /**
     * Builds the whole screen from the loaded fields: it first picks the shipping or plain layout,
     * then the completed footer or the help button, then the cancel and bank-confirmation controls
     * for cancellable transactions.
     */
    final void renderTransaction() {
        // Payments handled in the app; any other pending payment is shown on the web page instead.
        String[] bankOptions = new String[]{"bank_bca", "bank_bri", "bank_bri2", "bank_bris", "bank_bni", "bank_mandiri",
                "bank_bsm", "bank_permata", "bank_muamalat", "bank_danamon", "bank_cimb", "bank_jatim", "bank_bjb"};
        // A payment code is kept in the app only when it is in the list (indexOf returns -1
        // otherwise). Transactions that cannot be cancelled never take this redirect, whatever
        // their payment code.
        if (transaction.isCancellable() && Arrays.asList(bankOptions).indexOf(transaction.getPaymentCode()) < 0) {
            store.openLink(store.buildUrl("akun/riwayat-transaksi/view/" + transaction.getId()));
            finish();
            return;
        }

        // The content is revealed only after the redirect check, so a redirected transaction never
        // shows its partial screen.
        findViewById(R.id.content).setVisibility(View.VISIBLE);

        // A non-null shipping origin is what marks a physical-goods order here.
        if (transaction.getShippingOrigin() != null) {
            buildShippingDetails();
        } else {
            buildNoShippingDetails();
        }

        // Completed transactions get the footer with testimonial and help actions; the plain help
        // button is hidden in favour of help2.
        if (transaction.isCompleted()) {
            findViewById(R.id.footerContent).setVisibility(View.VISIBLE);
            findViewById(R.id.help).setVisibility(View.GONE);
            findViewById(R.id.help2).setOnClickListener(new TransactionActionClickListener(this));

            // The icon is swapped only when a testimonial already exists, so the same button then
            // leads to the existing entry.
            if (testimonial != null) {
                ((ImageView) findViewById(R.id.testimonialIcon)).setImageDrawable(getResources().getDrawable(R.drawable.ic_comment_black_24dp));
            }

            findViewById(R.id.testimonial).setOnClickListener(new TransactionToggleClickListener(this));
        } else {
            // Incomplete transactions keep the plain help button, wired to a refresh-style
            // listener.
            findViewById(R.id.help).setOnClickListener(new TransactionRefreshClickListener(this));
        }

        // Cancellable transactions get a cancel menu action and, when data is available, transfer
        // instructions.
        if (transaction.isCancellable()) {
            MenuItem cancelItem = menu.add(getString(R.string.cancel_transaction));
            cancelItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
            cancelItem.setIcon(R.drawable.ic_close_white_24dp);
            cancelItem.setOnMenuItemClickListener(new TransactionMenuItemListener(this));

            if (paymentDetails != null) {
                TextView paymentName = findViewById(R.id.paymentName);
                paymentName.setText(transaction.getPaymentName());
                if (!transaction.getPaymentLogo().isEmpty()) {
                    ImageView paymentLogo = findViewById(R.id.paymentLogo);
                    Picasso.get().load(transaction.getPaymentLogo())
                            .into(paymentLogo, new TransactionLogoCallback(this, paymentLogo, paymentName));
                }
                ((TextView) findViewById(R.id.account)).setText(paymentDetails.get("account"));
                ((TextView) findViewById(R.id.accountName)).setText(paymentDetails.get("name"));
                ((TextView) findViewById(R.id.paymentAmount)).setText(transaction.getAmount());
                // The expiry time fills the {DATE} placeholder of the transfer instructions.
                String transferHelpText = getResources().getString(R.string.transfer_help)
                        .replace("{DATE}", transaction.getExpiredTime());
                ((TextView) findViewById(R.id.transfer_help)).setText(transferHelpText);

                findViewById(R.id.bankAccount).setVisibility(View.VISIBLE);
            }

            // The confirm block appears only if the store lists this payment code as an enabled
            // bank.
            if (isBankEnabled(transaction.getPaymentCode())) {
                arrowView = findViewById(R.id.arrow);
                // Posting defers the listener until after layout, so measured view sizes are
                // available to it.
                arrowView.post(new LayoutHeightUpdater(this));

                confirmButton = findViewById(R.id.confirm_button);
                confirmButton.setOnClickListener(new PaymentButtonListener(this));

                // The confirm button stays locked until 30 seconds after the last confirmation.
                long currentTime = System.currentTimeMillis() / 1000L;
                long lastConfirm = store.getLastConfirmPayment();
                long thirtySecondsAgo = currentTime - 30L;
                if (lastConfirm > thirtySecondsAgo) {
                    // Times are in seconds. With now = 1000 and a last confirmation at 990,
                    // thirtySecondsAgo is 970, so the countdown runs for 990 − 970 = 20 seconds. A
                    // confirmation at or before 970 starts no countdown.
                    startConfirmCountdown((int) (store.getLastConfirmPayment() - thirtySecondsAgo));
                }

                findViewById(R.id.confirm_layout).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the positive button's listener goes on to cancel; the negative one receives a no-op
     * listener.
     */
    final void confirmCancelTransaction() {
        new MaterialAlertDialogBuilder(context)
                .setTitle(getString(R.string.cancel_transaction))
                .setMessage(getString(R.string.cancel_transaction_message))
                .setPositiveButton(R.string.yes, new CancelTransactionDialogListener(this))
                .setNegativeButton(R.string.no, new CancelDialogNoOpListener(this))
                .show();
    }

    /**
     * Converts seconds to milliseconds with a one-second tick. The button is disabled before the
     * timer starts.
     */
    final void startConfirmCountdown(int seconds) {
        confirmButton.setEnabled(false);
        confirmTimer = new PaymentConfirmCountdown(this, seconds * 1000, 1000L);
        confirmTimer.start();
    }

    /**
     * Posts the payment confirmation. The captcha and the extra key/value pair are optional, and
     * progress is blocked until ConfirmPaymentCallback runs.
     */
    final void submitRequest(String captcha, String key, String value) {
        ProgressDialog.Builder progressBuilder = new ProgressDialog.Builder(context);
        progressBuilder.setMessage(getString(R.string.please_wait_));
        progressBuilder.setCancelable(false);

        ProgressDialog progressDialog = progressBuilder.build();
        progressDialog.show();
        Map<String, String> headers = store.getAuthHeaders();
        if (captcha != null) {
            headers.put("captcha", captcha);
        }

        // The extra field is added only when both key and value are present.
        if (key != null && value != null) {
            headers.put(key, value);
        }

        // For payment code "bank_bca" and id 42, the path passed to buildUrl is
        // "/payment/bank_bca/trx/42?format=json".
        httpClient.sendRequest(store.buildUrl("/payment/" + transaction.getPaymentCode() +
                "/trx/" + transaction.getId() + "?format=json"), headers, new ConfirmPaymentCallback(this, progressDialog));
    }

    final void showCaptchaDialog(String image, String key, String value) {
        // The captcha must arrive as an image data URI; anything else shows a generic error toast
        // and no dialog.
        if (!image.startsWith("data:image/")) {
            Toast.makeText(context, getString(R.string.error), Toast.LENGTH_SHORT).show();
            return;
        }

        View dialogView = View.inflate(context, R.layout.captcha_dialog, null);
        ImageView imageView = dialogView.findViewById(R.id.image);
        TextInputEditText codeInput = dialogView.findViewById(R.id.code);

        // Strips the PNG or JPEG data-URI prefix so that only base64 remains for decoding.
        // BitmapFactory returns null for undecodable bytes, leaving the image empty.
        image = image.replace("data:image/png;base64,", "").replace("data:image/jpeg;base64,", "");
        byte[] decoded = Base64.decode(image, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(decoded, 0, decoded.length);
        imageView.setImageBitmap(bitmap);

        // Not cancellable, so the user must pick send or cancel. The send listener gets the input
        // together with the key/value pair to forward.
        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.security_code)
                .setMessage(getString(R.string.security_code_message))
                .setView(dialogView)
                .setPositiveButton(R.string.send, new SecurityCodeDialogListener(this, codeInput, key, value))
                .setNegativeButton(R.string.cancel, new TransactionDialogNoOpListener(this))
                .setCancelable(false)
                .show();
    }

    /**
     * Asks the server for a payment captcha for this payment code. The token may be empty when
     * reCAPTCHA is skipped.
     */
    void requestCaptcha(String token) {
        ProgressDialog.Builder progressBuilder = new ProgressDialog.Builder(context);
        progressBuilder.setMessage(getString(R.string.please_wait_));
        progressBuilder.setCancelable(false);

        ProgressDialog progressDialog = progressBuilder.build();
        progressDialog.show();
        Map<String, String> headers = store.getAuthHeaders();
        headers.put("requests[payment_captcha][payment]", transaction.getPaymentCode());
        headers.put("requests[payment_captcha][token]", token);

        httpClient.sendRequest(store.buildApiUrl("get"), headers, new CaptchaResponseHandler(this, progressDialog));
    }

    /**
     * Opens the selling price editor prefilled with the amount and the cursor placed at the end.
     * The next listener receives the input and the originating button.
     */
    void showPriceDialog(View button) {
        sellingPrice = transaction.getAmount();

        View priceView = View.inflate(context, R.layout.harga_jual_dialog, null);
        TextInputEditText priceInput = priceView.findViewById(R.id.price);
        priceInput.setText(sellingPrice);
        priceInput.setSelection(sellingPrice.length());

        new MaterialAlertDialogBuilder(context)
                .setTitle(R.string.selling_price)
                .setView(priceView)
                .setNegativeButton(R.string.cancel, new TransactionDetailsNoOpListener(this))
                .setPositiveButton(R.string.next, new TransactionPriceDialogListener(this, priceInput, button))
                .show();
    }

    final void loadPaymentDetails() {
        // With no reCAPTCHA key, the verification step is skipped and the captcha is requested
        // straight away with an empty token.
        if (recaptchaKey == null || recaptchaKey.isEmpty()) {
            requestCaptcha("");
            return;
        }

        // Passing the activity to the Task listeners ties them to its lifecycle, so they are
        // removed when the activity stops.
        Task<SafetyNetApi.RecaptchaTokenResponse> request = SafetyNet.getClient(context).verifyWithRecaptcha(recaptchaKey);
        request.addOnSuccessListener(this, new TransactionVerifyCallback(this));
        request.addOnFailureListener(this, new TransactionErrorListener(this));
    }

    /**
     * Slides the arrow down by keyboardSize pixels over 600 ms; the end listener receives the same
     * size.
     */
    void animateIn(int keyboardSize) {
        arrowView.animate()
                .translationY(keyboardSize)
                .alpha(1.0f)
                .setDuration(600L)
                .setListener(new TransactionFadeOutListener(this, keyboardSize));
    }

    /**
     * Returns the arrow to its resting offset, again over 600 ms.
     */
    void animateOut(int keyboardSize) {
        arrowView.animate()
                .translationY(0)
                .alpha(1.0f)
                .setDuration(600L)
                .setListener(new TransactionAnimationEndListener(this, keyboardSize));
    }

    /**
     * Linear scan of the stored payments. It returns false for an empty list, an unknown code or a
     * code that is present but disabled.
     */
    private boolean isBankEnabled(String paymentCode) {
        ArrayList<BankAccount> banks = store.getPayments();
        for (int i = 0; i < banks.size(); i++) {
            if (banks.get(i).getCode().equals(paymentCode) && banks.get(i).isEnabled()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Builds the printable receipt for non-shipping transactions; the product line is "operator
     * brand" and the voucher line is the product name.
     */
    final View buildReceipt() {
        View receiptView = View.inflate(context, R.layout.struk_trx, null);

        ((TextView) receiptView.findViewById(R.id.header)).setText(account.getName().toUpperCase());
        ((TextView) receiptView.findViewById(R.id.date)).setText(transaction.getDate());
        ((TextView) receiptView.findViewById(R.id.transactionId)).setText(String.valueOf(transaction.getId()));
        String product = transaction.getOperatorName() + " " + transaction.getBrandName();
        ((TextView) receiptView.findViewById(R.id.product)).setText(product);
        ((TextView) receiptView.findViewById(R.id.voucher)).setText(transaction.getProductName());
        if (!transaction.getCustomerId().isEmpty()) {
            ((TextView) receiptView.findViewById(R.id.customerIdLabel)).setText(customerLabels.getCustomerIdLabel());
            ((TextView) receiptView.findViewById(R.id.customerId)).setText(transaction.getCustomerId());
            receiptView.findViewById(R.id.customerIdLayout).setVisibility(View.VISIBLE);
            receiptView.findViewById(R.id.customerIdDivider).setVisibility(View.VISIBLE);
        }
        ((TextView) receiptView.findViewById(R.id.phoneNumber)).setText(transaction.getPhoneNumber());
        ((TextView) receiptView.findViewById(R.id.price)).setText(transaction.getAmount());
        TextView snLabel = receiptView.findViewById(R.id.serialNumberLabel);
        // For the product id "token_pln", the serial number label is replaced with the token
        // label.
        if (transaction.getProductId().equals("token_pln")) {
            snLabel.setText(R.string._token_);
        }
        ((TextView) receiptView.findViewById(R.id.serialNumber)).setText(transaction.getSerialNumber().isEmpty() ? "-" : transaction.getSerialNumber());

        return receiptView;
    }

    /**
     * Shipping receipt; it uses the receiver's phone rather than the transaction phone number.
     */
    final View buildShippingReceipt() {
        View receiptView = View.inflate(context, R.layout.struk_trx_shiping, null);

        ((TextView) receiptView.findViewById(R.id.header)).setText(account.getName().toUpperCase());
        ((TextView) receiptView.findViewById(R.id.date)).setText(transaction.getDate());
        ((TextView) receiptView.findViewById(R.id.transactionId)).setText(String.valueOf(transaction.getId()));
        String product = transaction.getOperatorName() + " " + transaction.getBrandName();
        ((TextView) receiptView.findViewById(R.id.product)).setText(product);
        ((TextView) receiptView.findViewById(R.id.voucher)).setText(transaction.getProductName());
        ((TextView) receiptView.findViewById(R.id.quantity)).setText(String.valueOf(transaction.getQuantity()));
        ((TextView) receiptView.findViewById(R.id.price)).setText(transaction.getAmount());
        ((TextView) receiptView.findViewById(R.id.shippingReceiver)).setText(transaction.getReceiver().getName());
        ((TextView) receiptView.findViewById(R.id.phoneNumber)).setText(transaction.getReceiver().getPhone());
        String shippingAddress = transaction.getReceiver().getAddress() + " " + transaction.getReceiver().getProvince() + " - " + transaction.getReceiver().getCity() + " " + transaction.getReceiver().getPostalCode();
        ((TextView) receiptView.findViewById(R.id.shippingAddress)).setText(shippingAddress);

        return receiptView;
    }

    /**
     * Loads the delivery tracking page for this transaction and AWB number into a WebView with a
     * fixed user agent, inside a bottom sheet whose show listener receives the view.
     */
    final void showDeliveryStatus() {
        View statusView = View.inflate(context, R.layout.delivery_status_dialog, null);

        WebView webView = statusView.findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setUserAgentString("WebView");
        webView.setWebViewClient(new TransactionWebViewClient(this));
        webView.loadUrl(store.buildUrl("status-pengiriman/trx/" + transaction.getId() + "/" + transaction.getAwbNumber()));

        BottomSheetDialog sheet = new BottomSheetDialog(context);
        sheet.setContentView(statusView);
        sheet.setOnShowListener(new TransactionDetailsSheetListener(this, statusView));
        sheet.show();
    }

    /**
     * Edit form prefilled with the existing message, with the cursor at the end; testimonial must
     * be non-null.
     */
    final void showTestimonialForm() {
        View dialogView = View.inflate(context, R.layout.form_testimonial_dialog, null);
        ((TextView) dialogView.findViewById(R.id.title)).setText(R.string.edit_testimonial);

        TextInputEditText messageInput = dialogView.findViewById(R.id.message);
        messageInput.setText(testimonial.getMessage());
        messageInput.setSelection(testimonial.getMessage().length());

        MaterialButton closeButton = dialogView.findViewById(R.id.close);
        MaterialButton sendButton = dialogView.findViewById(R.id.send);
        sendButton.setText(R.string.save);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new TransactionDetailsDialogListener(this, closeButton, sendButton, messageInput));
        dialog.show();
    }

    /**
     * Same form layout as the editor but blank, for writing a new testimonial.
     */
    final void showTestimonialDialog() {
        View dialogView = View.inflate(context, R.layout.form_testimonial_dialog, null);

        TextInputEditText messageInput = dialogView.findViewById(R.id.message);
        MaterialButton closeButton = dialogView.findViewById(R.id.close);
        MaterialButton sendButton = dialogView.findViewById(R.id.send);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(dialogView);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new TransactionDialogShowListener(this, closeButton, sendButton, messageInput));
        dialog.show();
    }

    final void showTestimonialReview() {
        View reviewView = View.inflate(context, R.layout.transaction_review_dialog, null);

        TextView userName = reviewView.findViewById(R.id.user);
        TextView phoneNumber = reviewView.findViewById(R.id.phoneNumber);
        TextView date = reviewView.findViewById(R.id.date);
        TextView message = reviewView.findViewById(R.id.message);

        userName.setText(testimonial.getName());
        phoneNumber.setText(testimonial.getPhone());
        date.setText(testimonial.getDate());
        message.setText(testimonial.getMessage());

        MaterialButton closeButton = reviewView.findViewById(R.id.close);
        MaterialButton editButton = reviewView.findViewById(R.id.edit);
        // A testimonial can only be edited within 48 hours of being posted.
        long timeNow = System.currentTimeMillis() / 1000L;
        // 172800 seconds is 48 hours. For a testimonial posted at 1,000,000, the edit button is
        // hidden once now exceeds 1,172,800.
        if (testimonial.getTimestamp() + 172800 < timeNow) {
            editButton.setVisibility(View.GONE);
        }

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(reviewView);
        Dialog dialog = builder.create();
        dialog.setOnShowListener(new TransactionButtonsDialogListener(this, closeButton, editButton));
        dialog.show();
    }

    /**
     * The show listener gets both the view and the dialog, so it can wire the help options and
     * dismiss the dialog.
     */
    final void showHelpDialog() {
        View helpView = View.inflate(context, R.layout.transaction_help_dialog, null);

        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(context);
        builder.setView(helpView);
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new TransactionDetailsShowListener(this, helpView, dialog));
        dialog.show();
    }

    /**
     * getPackageInfo throws NameNotFoundException when the printer app is absent, which leads to
     * the install prompt. Otherwise the bitmap is encoded as a PNG data URI behind the app's
     * scheme prefix and sent in a VIEW intent limited to that package.
     */
    protected void printReceipt(Bitmap bitmap) {
        PackageManager pm = this.getPackageManager();
        try {
            pm.getPackageInfo("ru.a402d.rawbtprinter", 0);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            String encoded = Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT);
            String data = "rawbt:data:image/png;base64," + encoded;
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(data));
            intent.setPackage("ru.a402d.rawbtprinter");
            startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            new MaterialAlertDialogBuilder(context)
                    .setMessage(getString(R.string.rawbt_not_installed))
                    .setNegativeButton(R.string.cancel, new NoOpDialogListener(this))
                    .setPositiveButton(getString(R.string.install), new InstallClickListener(this))
                    .show();
        }
    }

    /**
     * Hides the logo when showLogo is false. The sheet cannot be dismissed by tapping outside, so
     * its show listener must provide a way to close it.
     */
    void showBottomSheet(View sheetView) {
        if (!showLogo) {
            sheetView.findViewById(R.id.logo).setVisibility(View.GONE);
        }

        BottomSheetDialog sheet = new BottomSheetDialog(context);
        sheet.setCancelable(false);
        sheet.setContentView(sheetView);
        sheet.setOnShowListener(new TransactionDetailsSheetShowListener(this, sheetView));
        sheet.show();
    }

    void showPaymentHelpDialog(String complaintTopic) {
        // Feedback may be sent at most once every 120 seconds.
        if (store.getLastSendFeedback() > ((System.currentTimeMillis() / 1000L) - 120L)) {
            Toast.makeText(context, getString(R.string.send_feedback_notice), Toast.LENGTH_LONG).show();
            return;
        }

        View dialogView = View.inflate(context, R.layout.payment_help_dialog, null);
        TextView messageView = dialogView.findViewById(R.id.message);
        messageView.setText(complaintTopic);
        AutoCompleteTextView bankAutoComplete = dialogView.findViewById(R.id.bankName);
        TextInputEditText accountNameInput = dialogView.findViewById(R.id.accountName);
        TextInputEditText accountNumberInput = dialogView.findViewById(R.id.accountNumber);
        TextInputEditText amountInput = dialogView.findViewById(R.id.amount);
        TextInputEditText dateInput = dialogView.findViewById(R.id.date);
        MaterialButton sendButton = dialogView.findViewById(R.id.button);

        String[] bankList = new String[]{"BANK BRI", "BANK MANDIRI", "BANK BCA", "BANK BNI", "BANK BTN",
                "BANK CIMB NIAGA", "BANK OCBC NISP", "BANK MAYBANK", "BANK DANAMON", "BANK PERMATA", "BANK BJB",
                "BANK HSBC", "BANK DBS", "BANK BUKOPIN", "BANK MAYAPADA", "BANK MEGA"};
        // Supplies the bank names as dropdown suggestions; the field is still free text.
        ArrayAdapter<String> bankAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, bankList);
        bankAutoComplete.setAdapter(bankAdapter);

        // TYPE_NULL stops the soft keyboard from opening. The date is filled in through the
        // focus listener instead.
        dateInput.setInputType(InputType.TYPE_NULL);
        dateInput.setOnFocusChangeListener(new TransactionDateFocusListener(this, dateInput));

        BottomSheetDialog sheet = new BottomSheetDialog(context);
        sheet.setContentView(dialogView);
        // The show listener receives every input and the topic, so it can validate and send the
        // complaint.
        sheet.setOnShowListener(new ComplaintFormShowListener(this, dialogView, sendButton, complaintTopic,
                bankAutoComplete, accountNameInput, accountNumberInput, amountInput, dateInput));
        sheet.show();
    }

    /**
     * If the message is unchanged from the existing testimonial, it returns silently with no
     * progress dialog or request. When no testimonial exists, it always sends.
     */
    void sendTestimonial(String message) {
        if (testimonial != null && testimonial.getMessage().equals(message)) {
            return;
        }

        ProgressDialog.Builder progressBuilder = new ProgressDialog.Builder(context);
        progressBuilder.setMessage(getString(R.string.processing));
        progressBuilder.setCancelable(false);
        ProgressDialog progressDialog = progressBuilder.build();
        progressDialog.show();
        Map<String, String> headers = store.getAuthHeaders();
        headers.put("message", message);
        headers.put("transaction_id", String.valueOf(transaction.getId()));
        new HttpClient(this).sendRequest(store.buildApiUrl("send-testimonial"), headers,
                new TransactionResultCallback(this, progressDialog));
    }

    void sendComplaint(String complaint) {
        // For id 42 and complaint "late", the text sent is "Komplain Transaksi ID: 42 > late".
        String message = "Komplain Transaksi ID: " + transaction.getId() + " > " + complaint;

        ProgressDialog.Builder progressBuilder = new ProgressDialog.Builder(context);
        progressBuilder.setMessage(getString(R.string.processing));
        progressBuilder.setCancelable(false);
        ProgressDialog progressDialog = progressBuilder.build();
        progressDialog.show();

        Map<String, String> headers = store.getAuthHeaders();
        headers.put("message", message);
        // The complaint is not tied to an invoice, so the invoice id is sent as "0".
        headers.put("invoice_id", "0");

        httpClient.sendRequest(store.buildApiUrl("send-feedback"), headers, new TransactionResponseCallback(this, progressDialog));
    }
}
