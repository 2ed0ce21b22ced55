/*
 * Lists the user's transactions page by page, filtered by service id and date range. onCreate
 * sends users without a username or token to the login screen; otherwise it builds the filter from
 * intent extras, wires the list, scroll, refresh and retry listeners, and calls loadTransactions.
 * loadTransactions adds the filter and page to the requestParams map and posts it to the get
 * endpoint, and TransactionsLoadCallback handles the reply. SearchTextWatcher copies form edits
 * into filter, and DateFilterClickListener opens a calendar bounded by today and, for the end
 * date, by the start date.
 */
package com.app.transaction;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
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
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.textfield.TextInputEditText;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;
import com.w38s.store.CustomerLabels;
import com.w38s.store.TransactionFilter;
import com.w38s.transactions.TransactionAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

public class TransactionsActivity extends AppCompatActivity {

    Context context;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    RelativeLayout progressLayout;
    SwipeRefreshLayout refreshLayout;
    /**
     * Built once in onCreate from the session's auth parameters and reused for every page; keys
     * added for a non-empty filter are not removed anywhere in this class, so they remain in later
     * requests.
     */
    private Map<String, String> requestParams;
    NestedScrollView scrollView;
    LinearLayout infoLayout;
    AppDataStore sessionManager;
    ArrayList<CustomerLabels> products;
    TransactionAdapter adapter;
    HttpClient apiClient;
    TransactionFilter filter;
    /**
     * Paging state: onCreate sets currentPage to 1 and totalPages, lastVisibleItem and itemCount
     * to 0; visibleThreshold starts at 1.
     */
    int currentPage, totalPages, lastVisibleItem, visibleThreshold = 1, itemCount;
    boolean isLoading;
    /**
     * Intent extra keys read in onCreate; four of them, all but s_key, equal the case labels in
     * SearchTextWatcher.
     */
    final String keyExtra = "s_key", nameExtra = "s_name", sidExtra = "s_sid",
            fromDateExtra = "s_from_date", toDateExtra = "s_to_date";

    /**
     * Copies edits of one filter field into filter; fieldKey picks the field, and a key that
     * matches no case is ignored by the switch.
     */
    final class SearchTextWatcher implements TextWatcher {

        String fieldKey;

        SearchTextWatcher(String key) {
            fieldKey = key;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The cases are string literals equal to the extra key constants above, so renaming a
            // constant without its case breaks the match.
            switch (fieldKey) {
                case "s_name":
                    // The "all" choice clears the name filter
                    if (!s.toString().equals(getResources().getString(R.string.__all__))) {
                        filter.setName(s.toString());
                    } else {
                        filter.setName("");
                    }
                    break;
                case "s_sid":
                    // sid and date text are stored exactly as typed, including an empty string.
                    filter.setSid(s.toString());
                    break;
                case "s_from_date":
                    // parseDate later expects dd-MM-yyyy, so date text in another shape is treated
                    // as no date when the calendar opens.
                    filter.setFromDate(s.toString());
                    break;
                case "s_to_date":
                    filter.setToDate(s.toString());
                    break;
            }
        }
    }

    /**
     * Opens a calendar dialog for the start or end date; fieldKey is compared with the from_date
     * string resource, and any other value is handled as the end date.
     */
    final class DateFilterClickListener implements View.OnClickListener {

        TextInputEditText dateInput;
        String fieldKey;
        /**
         * Last parsed values in epoch millis; 0 means the date was empty or did not parse.
         */
        long selectedDate, minDate;

        DateFilterClickListener(TextInputEditText input, String key) {
            dateInput = input;
            fieldKey = key;
        }

        @Override
        public void onClick(View v) {

            // The input is emptied before the dialog opens, so closing without picking a date
            // leaves it empty.
            dateInput.setText("");

            CalendarView calendarView = new CalendarView(context);
            // Dates after the current moment cannot be picked.
            calendarView.setMaxDate(Calendar.getInstance().getTimeInMillis());

            if (fieldKey.equals(getResources().getString(R.string.from_date))) {
                if (!filter.getFromDate().isEmpty()) {
                    // Reopening the start date shows the previously chosen day instead of today.
                    selectedDate = parseDate(filter.getFromDate());
                    if (selectedDate != 0) {
                        calendarView.setDate(selectedDate);
                    }
                }
            } else {
                // The end date may not lie before the start date
                minDate = parseDate(filter.getFromDate());
                // parseDate returns 0 for an empty or unparseable start date, so in that case no
                // lower bound is set.
                if (minDate != 0) {
                    calendarView.setMinDate(minDate);
                }
                if (!filter.getToDate().isEmpty()) {
                    selectedDate = parseDate(filter.getToDate());
                    if (selectedDate != 0) {
                        calendarView.setDate(selectedDate);
                    }
                }
            }

            // The dialog title is fieldKey itself.
            Dialog dialog = new MaterialAlertDialogBuilder(context)
                    .setTitle(fieldKey)
                    .setView(calendarView)
                    .create();
            // The date-change listener is attached on show through DateChangeDialogListener, which
            // gets both this listener and the calendar.
            dialog.setOnShowListener(new DateChangeDialogListener(this, calendarView));
            dialog.show();
        }

    }

    /**
     * Parses a dd-MM-yyyy string in the device locale into epoch millis at midnight in the default
     * time zone, returning 0 when the text does not parse; callers treat 0 as no date.
     * SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into the
     * next month.
     */
    private long parseDate(String dateStr) {
        final SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy",
                getResources().getConfiguration().locale);
        Date date;
        long result;

        try {
            date = format.parse(dateStr);
            result = date.getTime();
        } catch (ParseException ex) {
            result = 0;
        }

        return result;
    }

    /**
     * The full-screen progress replaces the list only for the first page; later pages keep the
     * list visible.
     */
    final void loadTransactions() {

        if (currentPage == 1) {
            recyclerView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }

        // Filter keys are added only when set; dari_tanggal carries the start date and ke_tanggal
        // the end date.
        if (!filter.getSid().isEmpty()) {
            requestParams.put("requests[transactions][sid]", filter.getSid());
        }
        if (!filter.getFromDate().isEmpty()) {
            requestParams.put("requests[transactions][dari_tanggal]", filter.getFromDate());
        }
        if (!filter.getToDate().isEmpty()) {
            requestParams.put("requests[transactions][ke_tanggal]", filter.getToDate());
        }

        // Status is always all, and the page entry is overwritten on each call, e.g. loading page
        // 2 replaces the earlier value 1 in the same map.
        requestParams.put("requests[transactions][status]", "all");
        requestParams.put("requests[transactions][page]", String.valueOf(currentPage));

        apiClient.sendRequest(sessionManager.buildApiUrl("get"),
                requestParams, new TransactionsLoadCallback(this));
    }

    /**
     * Shows the bottom spinner and posts TransactionsLoadRunnable so it runs on the UI thread
     * after this visibility change.
     */
    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.post(new TransactionsLoadRunnable(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transactions_activity);
        context = this;
        sessionManager = AppDataStore.getInstance(context);
        // Without a stored username or token the screen closes and the login screen opens; on that
        // path none of the views or listeners below are set up.
        if (sessionManager.getUsername().isEmpty() ||
                sessionManager.getToken().isEmpty()) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            apiClient = new HttpClient(this);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            products = sessionManager.getProducts();
            filter = new TransactionFilter();
            // A missing extra makes getStringExtra return null, which is what the matching filter
            // setter receives.
            filter.setKey(getIntent().getStringExtra(keyExtra));
            filter.setName(getIntent().getStringExtra(nameExtra));
            filter.setSid(getIntent().getStringExtra(sidExtra));
            filter.setFromDate(getIntent().getStringExtra(fromDateExtra));
            filter.setToDate(getIntent().getStringExtra(toDateExtra));
            currentPage = 1;
            isLoading = false;
            totalPages = lastVisibleItem = itemCount = 0;

            scrollView = findViewById(R.id.nestedScrollView);
            refreshLayout = findViewById(R.id.swipeRefreshLayout);
            // The auth parameter map is fetched once here and then kept for all page loads.
            requestParams = sessionManager.getAuthHeaders();
            progressLayout = findViewById(R.id.progressLayout);
            progressBar = findViewById(R.id.progressBar);
            recyclerView = findViewById(R.id.recyclerView);
            infoLayout = findViewById(R.id.layoutInfo);

            adapter = new TransactionAdapter();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // The scroll listener is given the layout manager because it is a local variable here,
            // not a field.
            scrollView.setOnScrollChangeListener(new TransactionsScrollListener(this, layoutManager));
            recyclerView.addOnScrollListener(new TransactionsRecyclerScrollListener(this));
            refreshLayout.setOnRefreshListener(new TransactionsRefreshListener(this));
            findViewById(R.id.buttonRefresh).setOnClickListener(new TransactionsRetryClickListener(this));

            loadTransactions();
        }
    }

    /**
     * Inflates the filter form into a bottom sheet; TransactionsFilterSheetListener receives the
     * form view once the sheet is shown.
     */
    final void showSearchDialog() {
        View dialogView = View.inflate(context, R.layout.transactions_search_dialog, null);
        BottomSheetDialog dialogSheet = new BottomSheetDialog(context);
        dialogSheet.setContentView(dialogView);
        dialogSheet.setOnShowListener(new TransactionsFilterSheetListener(this, dialogView));
        dialogSheet.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A single always-visible action with a custom view; taps land on that view's
        // TransactionsClickListener rather than going through the menu item.
        MenuItem searchMenuitem = menu.add(R.string.search);
        searchMenuitem.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_ALWAYS);
        View searchView = View.inflate(context, R.layout.search_menu_item, null);
        // The badge is shown only while some filter is set
        if (filter.getName().isEmpty() && filter.getSid().isEmpty() &&
                filter.getFromDate().isEmpty() && filter.getToDate().isEmpty()) {
            searchView.findViewById(R.id.badge).setVisibility(View.GONE);
        }
        searchMenuitem.setActionView(searchView);
        searchView.setOnClickListener(new TransactionsClickListener(this));
        return true;
    }

}
