/*
 * Shows the deposit form and a paged deposit history. onCreate binds the views and calls
 * loadDeposits, whose first request asks the get API for the deposit terms and balance along with
 * history page 1; DepositResponseCallback handles the reply. setupPaymentSpinner fills the payment
 * dropdown from depositTerms and wires the submit button, so depositTerms must be set before it
 * runs. submitDeposit checks the amount and the chosen payment against those terms before posting
 * to the deposit API. Listeners on the scroll view and on the list work with the paging fields to
 * drive further history loads.
 */
package com.app.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;
import com.w38s.store.AppDataStore;
import com.w38s.store.DepositTerms;
import com.w38s.transactions.DepositAdapter;
import com.w38s.dialog.ProgressDialog;

import java.util.ArrayList;
import java.util.Map;

public class DepositActivity extends AppCompatActivity {

    Context context;

    AppDataStore session;

    HttpClient apiClient;

    /**
     * Null until the terms arrive; loadDeposits checks it to decide whether to ask for the terms
     * and balance.
     */
    DepositTerms depositTerms;

    DepositAdapter depositAdapter;

    NestedScrollView scrollView;

    TextInputEditText amountInput;

    AutoCompleteTextView paymentSpinner;

    /**
     * Payment names in the same order as depositTerms.getPayments(), so a dropdown position is
     * also a payment index.
     */
    ArrayList<String> paymentNames;

    MaterialButton submitButton;

    SwipeRefreshLayout swipeRefresh;

    RelativeLayout progressLayout;

    ProgressBar loadingBar;

    MenuItem balanceMenuItem;

    /**
     * Index into depositTerms.getPayments() of the chosen payment, read by submitDeposit; 0
     * matches the first name put into the dropdown.
     */
    int selectedIndex = 0;

    /**
     * History page number, sent by loadDeposits as requests[deposit_history][page].
     */
    int page = 1;

    int balance;

    int totalPages = 0;

    boolean loading = true;

    int visibleThreshold = 1;
    int itemCount = 0;
    int lastVisibleItem = 0;

    final void setupPaymentSpinner() {
        for (int p = 0; p < depositTerms.getPayments().size(); p++) {
            paymentNames.add(depositTerms.getPayments().get(p).getName());
        }
        // An empty payment list leaves the dropdown text as it was, and submitDeposit then rejects
        // every deposit.
        if (paymentNames.size() > 0) paymentSpinner.setText(paymentNames.get(0));

        ArrayAdapter<String> paymentAdapter = new ArrayAdapter<>(
                context, android.R.layout.simple_spinner_dropdown_item, paymentNames);

        paymentSpinner.setAdapter(paymentAdapter);
        paymentSpinner.setOnItemClickListener(new DepositItemSelectListener(this));
        submitButton.setOnClickListener(new DepositSubmitClickListener(this));
    }

    /**
     * Checks run in order: availability, payment list, amount of 1-9 digits, overall limits, multiple,
     * then the selected payment's limits. The first failure shows an error and returns before any
     * request.
     */
    final void submitDeposit() {
        if (!depositTerms.isAllowDeposit()) {
            ErrorDialog.showErrorDialog(context,
                getString(R.string.deposit_unavailable), false);
            return;
        }
        if (paymentNames.size() == 0) {
            ErrorDialog.showErrorDialog(context,
                getString(R.string.payment_not_found), false);
            return;
        }

        String amount = amountInput.getText().toString();
        // Nine digits at most keeps the value below 1,000,000,000, so parseInt never overflows an
        // int. Empty input, signs, separators such as "50.000" and ten-digit numbers all fail
        // here.
        if (!amount.matches("[0-9]{1,9}")) {
            String message = getString(R.string.error_deposit_amount);
            ErrorDialog.showErrorDialog(context, message
               .replace("{MIN}", session.formatCurrency(depositTerms.getMinAmount()))
               .replace("{MAX}", session.formatCurrency(depositTerms.getMaxAmount())), false);
            return;
        }

        int depositAmount = Integer.parseInt(amount);
        if (depositAmount < depositTerms.getMinAmount() || depositAmount > depositTerms.getMaxAmount()) {
            String message = getString(R.string.error_deposit_amount);
            ErrorDialog.showErrorDialog(context, message
               .replace("{MIN}", session.formatCurrency(depositTerms.getMinAmount()))
               .replace("{MAX}", session.formatCurrency(depositTerms.getMaxAmount())), false);
            return;
        }

        // Integer division drops the remainder. With a multiple of 1000, 25500 gives 25 × 1000 =
        // 25000, which differs from the amount, so it is rejected; 25000 passes.
        int multiples = (depositAmount / depositTerms.getMultiple()) * depositTerms.getMultiple();
        if (multiples != depositAmount) {
            String message = getString(R.string.error_deposit_multiple);
            ErrorDialog.showErrorDialog(context, message
               .replace("{AMOUNT}", session.formatCurrency(depositTerms.getMultiple())), false);
            return;
        }

        // A maximum of 0 means the payment has no upper limit
        DepositTerms.DepositPayment payment = depositTerms.getPayments().get(selectedIndex);
        if (depositAmount < payment.getMinAmount() || (depositAmount > payment.getMaxAmount() && payment.getMaxAmount() != 0)) {
            // A payment with no upper limit gets error_deposit_amount2 and one with a limit gets
            // error_deposit_amount3; both get the same {PAYMENT}, {MIN} and {MAX} replacements.
            // For example, a minimum of 10000, a maximum of 0 and an amount of 5000 fails the
            // minimum and uses amount2.
            String message = (payment.getMaxAmount() == 0) ?
                    getString(R.string.error_deposit_amount2) :
                    getString(R.string.error_deposit_amount3);

            ErrorDialog.showErrorDialog(context, message
               .replace("{PAYMENT}", payment.getName())
               .replace("{MIN}", session.formatCurrency(payment.getMinAmount()))
               .replace("{MAX}", session.formatCurrency(payment.getMaxAmount())), false);
            return;
        }

        ProgressDialog.Builder builder = new ProgressDialog.Builder(context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);
        ProgressDialog dialog = builder.build();
        dialog.show();

        // The amount goes out as the typed digit string and the payment as its ID; DepositCallback
        // gets the reply along with the dialog.
        Map<String, String> params = session.getAuthHeaders();
        params.put("amount", amount);
        params.put("payment", payment.getId());
        apiClient.sendRequest(session.buildApiUrl("deposit"),
            params, new DepositCallback(this, dialog));
    }

    final void loadDeposits() {
        // Pull-to-refresh is turned off while this request is sent.
        swipeRefresh.setEnabled(false);

        Map<String, String> params;
        params = session.getAuthHeaders();

        // Terms and balance are requested only while depositTerms is null; later calls fetch just
        // the history page.
        if (depositTerms == null) {
            params.put("requests[0]", "deposit_terms");
            params.put("requests[1]", "balance");
        }

        params.put("requests[deposit_history][page]", String.valueOf(page));
        apiClient.sendRequest(session.buildApiUrl("get"),
            params, new DepositResponseCallback(this));
    }

    final void showLoading() {
        loadingBar.setVisibility(View.VISIBLE);
        // The runnable is posted to the bar's message queue, so it runs on the UI thread after the
        // bar has been made visible.
        loadingBar.post(new DepositPageLoadRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deposit_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        context = this;
        session = AppDataStore.getInstance(context);

        amountInput = findViewById(R.id.amount);
        paymentSpinner = findViewById(R.id.payment);
        submitButton = findViewById(R.id.button);
        progressLayout = findViewById(R.id.progressLayout);
        loadingBar = findViewById(R.id.progressBar);

        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setOnRefreshListener(new DepositRefreshListener(this));

        paymentNames = new ArrayList<>();
        apiClient = new HttpClient(this);
        depositAdapter = new DepositAdapter();
        scrollView = findViewById(R.id.nestedScrollView);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(depositAdapter);
        // Both the outer NestedScrollView and the inner list get scroll listeners; the layout
        // manager goes to the scroll view's listener.
        scrollView.setOnScrollChangeListener(new DepositScrollListener(this, layoutManager));
        recyclerView.addOnScrollListener(new DepositRecyclerScrollListener(this));

        // Called last, after session, apiClient and swipeRefresh are set, because loadDeposits
        // uses all three.
        loadDeposits();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Always shown in the action bar; the reference is kept in balanceMenuItem.
        balanceMenuItem = menu.add(R.string.dot3);
        balanceMenuItem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        balanceMenuItem.setCheckable(false);
        return super.onCreateOptionsMenu(menu);
    }
}
