/*
 * Shows the account balance and a paged balance history list. onCreate sends the user to
 * LoginActivity when the stored username or token is empty. Otherwise it wires up the views,
 * scroll, refresh and deposit listeners and requests page 1. loadBalance sends one "get" request
 * holding the balance and one page of balance_history, and BalanceLoadCallback handles the reply.
 * page, loading and totalPages are package-private fields, so the listener classes in this package
 * can reach them.
 */
package com.app.transaction;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;
import com.w38s.transactions.BalanceAdapter;

import java.util.Map;

public class BalanceActivity extends AppCompatActivity
{
    Context context;
    BalanceAdapter adapter;
    SwipeRefreshLayout swipeRefresh;
    TextView accountBalance;
    RecyclerView recyclerView;
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    NestedScrollView scrollView;
    LinearLayout infoLayout;
    AppDataStore session;
    HttpClient apiClient;

    /**
     * Only visibleThreshold has a non-zero initializer. The other counters are reset in onCreate.
     */
    int page, lastVisibleItem, lastItemCount, totalPages, visibleThreshold = 1;
    boolean loading;
    private Map<String, String> requestParams;

    final void loadBalance()
    {
        // Only the first page hides the list and info panel behind the full-screen progress
        // layout. Later pages keep the list visible while they load.
        if(this.page == 1) {
            recyclerView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);
        }
        // requestParams is taken once in onCreate and reused on every call, so each call
        // overwrites the page entry rather than adding keys.
        requestParams.put("requests[balance_history][jenis]", "all");
        requestParams.put("requests[balance_history][page]", String.valueOf(page));
        requestParams.put("requests[0]", "balance");
        apiClient.sendRequest(session.buildApiUrl("get"), requestParams, new BalanceLoadCallback(this));
    }

    final void showProgress()
    {
        progressBar.setVisibility(View.VISIBLE);
        // Posting puts BalancePageLoader on the UI thread's message queue, so it runs after this
        // method returns rather than inline.
        progressBar.post(new BalancePageLoader(this));
    }

    final void reload()
    {
        // Restarts the screen with the same intent, so onCreate runs again and resets page and the
        // other counters.
        finish(); startActivity(getIntent());
    }

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.balance_activity);
        context = this;session = AppDataStore.getInstance(context);
        // When login is required, the balance screen finishes and the login screen opens, so
        // nothing below runs and no views are wired.
        if(session.getUsername().isEmpty() || session.getToken().isEmpty()) { finish(); startActivity(new Intent(this,LoginActivity.class)); }
        else {
            apiClient = new HttpClient(this); Toolbar toolbar = findViewById(R.id.toolbar); setSupportActionBar(toolbar);
            if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            FloatingActionButton addBalanceFab = findViewById(R.id.addBalance);
            addBalanceFab.setColorFilter(Color.WHITE);addBalanceFab.setOnClickListener(new BalanceDepositClickListener(this));
            // The counters are reset before any listener is attached, so the first scroll or
            // refresh sees page 1 with no load in progress.
            page = 1;loading = false;totalPages = 0;lastVisibleItem = 0;lastItemCount = 0;
            swipeRefresh = findViewById(R.id.swipeRefreshLayout); requestParams = session.getAuthHeaders();
            accountBalance = findViewById(R.id.accountBalance);scrollView = findViewById(R.id.nestedScrollView);
            progressLayout = findViewById(R.id.progressLayout);progressBar = findViewById(R.id.progressBar);
            recyclerView = findViewById(R.id.recyclerView);infoLayout = findViewById(R.id.layoutInfo);adapter = new BalanceAdapter();
            LinearLayoutManager llm = new LinearLayoutManager(context); recyclerView.setLayoutManager(llm);
            // The NestedScrollView listener gets the layout manager so it can read item positions
            // when deciding to load another page.
            recyclerView.setItemAnimator(new DefaultItemAnimator()); recyclerView.setAdapter(adapter);scrollView.setOnScrollChangeListener(new BalanceScrollListener(this,llm));
            recyclerView.addOnScrollListener(new BalanceRecyclerScrollListener(this));
            swipeRefresh.setOnRefreshListener(new BalanceRefreshListener(this));
            findViewById(R.id.buttonRefresh).setOnClickListener(new BalanceRefreshClickListener(this));
            this.loadBalance();
        }
    }
}
