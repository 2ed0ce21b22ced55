/*
 * Order screen for one product: a provider is chosen from a dropdown or matched from the typed
 * input, and that provider's vouchers are listed for selection. onCreate resolves the product from
 * the intent extras, takes vouchers and validators from AppDataStore and wires up the inputs and
 * the voucher grid. fetchData then requests whatever is missing, together with the balance,
 * through OrderLoadCallback. providerNames, filled by setupProviderDropdown, is the lookup
 * detectProvider depends on, so no provider is recognised before vouchers exist. providerId holds
 * the current choice, and 0 means none.
 */
package com.app.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;
import com.w38s.store.CustomerLabels;
import com.w38s.store.OrderItem;
import com.w38s.transactions.OptionPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderActivity extends RequestContactActivity {

    AutoCompleteTextView providerInput;
    TextInputEditText phoneNumberInput, customerIdInput;
    TextInputLayout phoneLayout, customerIdLayout;
    OptionPicker voucherAdapter;
    ProviderAdapter providerAdapter;
    Context context;
    HashMap<String, String> providerNames;
    JSONArray validators;
    GridLayoutManager layoutManager;
    RecyclerView recyclerView;
    AppDataStore session;
    /**
     * lastInput is the last input that matched a validator; a later input that starts with it
     * skips detection.
     */
    String lastInput;
    /**
     * Both are set from the "provider_id" extra; a non-zero value there preselects that provider
     * once the dropdown is built.
     */
    boolean hasPresetProvider = false;
    int providerId = 0;
    CustomerLabels product;
    ArrayList<OrderItem> vouchers;
    Timer timer;

    // Picks the first known provider listed by any validator whose regex matches the input
    void detectProvider(final String input) {
        // After an input has matched, extending it keeps the current provider without running the
        // regexes again, e.g. after "abc" matched, "abcd" returns here.
        if (lastInput != null && input.startsWith(lastInput)) {
            return;
        }

        int selected = 0;
        try {
            for (int i = 0; i < validators.length(); i++) {
                JSONObject validator = validators.getJSONObject(i);
                Pattern pattern = Pattern.compile(validator.getString("regex"));
                Matcher matcher = pattern.matcher(input);
                // find() accepts a match anywhere in the input, not only the whole string.
                // lastInput is updated for each matching validator, even when none of its
                // providers is known.
                if (matcher.find()) {
                    this.lastInput = input;
                    JSONArray providers = validator.getJSONArray("providers");
                    int size = providers.length();
                    for (int j = 0; j < size; j++) {
                        String providerId = String.valueOf(providers.getInt(j));
                        if (providerNames.containsKey(providerId)) {
                            if (selected == 0) {
                                selected = providers.getInt(j);
                            }
                        }
                    }
                }
            }
            // When no known provider is found, lastInput is reset to null so the next keystroke
            // runs detection again, and the provider text and voucher list are cleared.
            if (selected != 0) {
                providerId = selected;
                providerInput.setText(providerNames.get(String.valueOf(selected)));
                showVouchers(providerId);
            } else {
                this.lastInput = null;
                providerInput.setText("");
                voucherAdapter.clear();
            }
        } catch (JSONException e) {
            // A JSON error stops the scan and is only logged, so the provider field and voucher
            // list keep their previous state.
            e.printStackTrace();
        }
    }

    /**
     * Sorts the shared vouchers list in place, using OrderPriceComparator when session.isSort() is
     * true and OrderItemComparator otherwise. The picker is then refilled with this provider's
     * vouchers whose status is 0, in the sorted order. A providerId of 0 changes nothing.
     */
    final void showVouchers(final int providerId) {
        if (providerId == 0) {
            return;
        }
        if (session.isSort()) {
            Collections.sort(vouchers, new OrderPriceComparator(this));
        } else {
            Collections.sort(vouchers, new OrderItemComparator(this));
        }
        providerInput.setAdapter(providerAdapter);
        voucherAdapter.clear();
        for (int i = 0; i < vouchers.size(); i++) {
            if (vouchers.get(i).getProviderId() == providerId && vouchers.get(i).getStatus() == 0) {
                voucherAdapter.addItem(vouchers.get(i));
            }
        }
    }

    /**
     * The customer id field is only made visible and given a hint when the product has a customer
     * id label; otherwise it keeps the visibility the layout gives it. The provider and voucher
     * labels also come from the product.
     */
    private void setupInputs() {
        if (product.getCustomerIdLabel() != null) {
            customerIdLayout.setHint(product.getCustomerIdLabel());
            customerIdLayout.setVisibility(View.VISIBLE);
        }
        ((TextInputLayout) providerInput.getParent().getParent()).setHint(product.getProviderLabel());
        TextView voucherLabel = findViewById(R.id.voucherLabel);
        voucherLabel.setText(product.getVoucherLabel());

        customerIdLayout.setEndIconOnClickListener(new OrderFieldClickListener(this));
        phoneLayout.setEndIconOnClickListener(new OrderPhoneClickListener(this));
        phoneNumberInput.addTextChangedListener(new OrderTextWatcher(this));
    }

    private void setupVoucherList() {
        recyclerView = findViewById(R.id.recyclerView);
        // The layout manager comes from the session and depends on whether product images are
        // shown; OrderSubmitListener receives voucher selections from the picker.
        layoutManager = session.getProductLayoutManager(session.isShowImages());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        voucherAdapter = new OptionPicker();
        voucherAdapter.setOnItemSelectListener(new OrderSubmitListener(this));
        recyclerView.setAdapter(voucherAdapter);
    }

    private void setupSortButton() {
        findViewById(R.id.sort).setOnClickListener(new OrderSortClickListener(this));
    }

    private void fetchData() {
        // A request is sent only when vouchers or validators are empty, and the balance is always
        // included. Validators and vouchers are each requested only when missing, vouchers by
        // product id, and OrderLoadCallback receives the progress dialog.
        if (vouchers.size() == 0 || validators.length() == 0) {
            ProgressDialog.Builder builder = new ProgressDialog.Builder(context);
            builder.setMessage(getString(R.string.loading));
            builder.setCancelable(false);
            final ProgressDialog dialog = builder.build();
            dialog.show();

            Map<String, String> authData = session.getAuthHeaders();
            authData.put("requests[0]", "balance");
            if (validators.length() == 0) {
                authData.put("requests[2]", "validators");
            }
            if (vouchers.size() == 0) {
                authData.put("requests[vouchers][product]", product.getId());
            }
            new HttpClient(this)
                    .sendRequest(session.buildApiUrl("get"), authData, new OrderLoadCallback(this,dialog));
        }
    }

    /**
     * One dropdown entry per distinct provider id among the vouchers, named after the provider of
     * the first voucher seen for it. providerNames is also the lookup detectProvider relies on.
     */
    final void setupProviderDropdown() {
        // Each call starts from a new, empty adapter that replaces the previous one on the input.
        providerAdapter = new ProviderAdapter();
        providerInput.setAdapter(providerAdapter);
        for (int i = 0; i < vouchers.size(); i++) {
            final String providerId = String.valueOf(vouchers.get(i).getProviderId());
            if (!providerNames.containsKey(providerId)) {
                providerNames.put(providerId, vouchers.get(i).getProviderName());
                ProviderItem item = new ProviderItem();
                item.setId(vouchers.get(i).getProviderId());
                item.setName(vouchers.get(i).getProviderName());
                providerAdapter.addItem(item);
            }
        }
        providerInput.setOnItemClickListener(new OrderItemClickListener(this));
        // A preset provider from the intent is applied only if some voucher belongs to it;
        // otherwise the field stays empty.
        if (this.hasPresetProvider) {
            if (providerNames.containsKey(String.valueOf(providerId))) {
                providerInput.setText(providerNames.get(String.valueOf(providerId)));
                showVouchers(providerId);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String productID;
        // The product id is taken from "key" when present, otherwise from "id". With neither, or
        // with an id the session does not know, the screen closes through onBackPressed before any
        // layout is set.
        if (getIntent().getStringExtra("key") == null) {
            productID = getIntent().getStringExtra("id");
        } else {
            productID = getIntent().getStringExtra("key");
        }
        if (productID == null) {
            onBackPressed();
            return;
        }
        context = this;
        session = AppDataStore.getInstance(context);
        product = session.getProduct(productID);
        if (product == null) {
            onBackPressed();
            return;
        }
        // 0 is both the default for a missing extra and the "no provider" value, so a provider_id
        // of 0 counts as absent.
        if (getIntent().getIntExtra("provider_id", 0) != 0) {
            hasPresetProvider = true;
            providerId = getIntent().getIntExtra("provider_id", 0);
        }
        setContentView(R.layout.order_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle("");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setTitle(product.getName());
        providerNames = new HashMap<>();
        providerAdapter = new ProviderAdapter();
        vouchers = session.getVouchers(product.getId());
        validators = session.getValidators();
        customerIdInput = findViewById(R.id.customerID);
        customerIdLayout = (TextInputLayout) customerIdInput.getParent().getParent();
        phoneNumberInput = findViewById(R.id.phoneNumber);
        phoneLayout = (TextInputLayout) phoneNumberInput.getParent().getParent();
        providerInput = findViewById(R.id.provider);
        setupVoucherList();
        setupInputs();
        setupSortButton();
        // With no vouchers yet the dropdown is not built here, and fetchData requests them
        // instead.
        if (vouchers.size() != 0) {
            setupProviderDropdown();
        }
        fetchData();
        ((SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout)).setOnRefreshListener(new OrderRefreshListener(this));
    }

    /**
     * One dropdown row, made of a provider id and its display name.
     */
    private class ProviderItem {

        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * The adapter keeps its own item list, so getCount, getItem and getItemId are overridden to
     * read from it. getItem returns the provider name, which the inherited getView puts into the
     * R.id.name view, and getItemId returns the provider id.
     */
    class ProviderAdapter extends ArrayAdapter {

        private ArrayList<ProviderItem> items;

        ProviderAdapter() {
            super(context, R.layout.order_provider_list, R.id.name);
            items = new ArrayList<>();
        }

        private void addItem(final ProviderItem item) {
            items.add(item);
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position).getName();
        }

        @Override
        public long getItemId(int position) {
            return items.get(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            // Only the first row shows its divider; every other row hides it explicitly, which
            // also resets recycled views that had it shown.
            if (position == 0) {
                view.findViewById(R.id.divider).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            return view;
        }
    }
}
