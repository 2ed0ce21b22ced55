/*
 * Shows the user's notifications in a paged list and lets the user mark them read or delete them
 * through the API. onCreate places the RecyclerView inside a NestedScrollView, wires up the
 * scroll, swipe-refresh and item-click listeners, and requests the first page. page, totalPages,
 * loading, threshold, itemCount and lastVisible are shared paging state that these listeners and
 * the callbacks read and write. loading starts true, so no scroll can start a second load while
 * the first is running. The per-item and bulk actions each send a request whose callback handles
 * the reply.
 */
package com.app.transaction;

import android.content.Context;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.app.gjmpulsa.lite.R;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.w38s.dialog.ProgressDialog;
import com.w38s.network.HttpClient;
import com.w38s.store.AppDataStore;
import com.w38s.transactions.NotificationsAdapter;

import java.util.Map;

public class NotificationsActivity extends AppCompatActivity {

    /**
     * page is the 1-based page to request next, and threshold is how close to the end the last
     * visible row must be before another page is fetched. totalPages starts at 0, so no further
     * page is requested until a reply sets it.
     */
    int page, threshold, itemCount, lastVisible, totalPages;
    boolean loading;
    private HttpClient api;
    Context context;
    AppDataStore session;
    NotificationsAdapter adapter;
    NestedScrollView scrollView;
    SwipeRefreshLayout swipeRefresh;
    ProgressBar progressBar;

    /**
     * Only the single notification id is sent; the list position goes to NotificationReadCallback
     * together with the activity.
     */
    void markAsRead(final int position, final int id) {
        Map<String, String> authData = session.getAuthHeaders();
        authData.put("id", String.valueOf(id));
        api.sendRequest(session.buildApiUrl("notifications-mark-as-read"), authData, new NotificationReadCallback(this, position));
    }

    /**
     * type is the choice made in the delete dialog. A blocking progress dialog is shown and handed
     * to NotificationDeleteCallback, which closes it when the reply arrives.
     */
    void deleteNotifications(final String type) {
        ProgressDialog.Builder builder = new ProgressDialog.Builder(context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);
        final ProgressDialog dialog = builder.build();
        dialog.show();
        AppDataStore session = AppDataStore.getInstance(context);
        Map<String, String> authData = session.getAuthHeaders();
        authData.put("type", type);
        new HttpClient(this)
                .sendRequest(session.buildApiUrl("delete-notifications"), authData, new NotificationDeleteCallback(this, dialog));
    }

    /**
     * Deletion only happens after confirmation. The positive button's listener gets the RadioGroup
     * so it can read the chosen type, and the dialog cannot be dismissed without pressing a
     * button.
     */
    private void showDeleteDialog() {
        View dialogView = View.inflate(context, R.layout.notifications_delete_dialog, null);
        final RadioGroup typeInput = dialogView.findViewById(R.id.type);
        new MaterialAlertDialogBuilder(context).setView(dialogView).setCancelable(false)
                .setNegativeButton(R.string.cancel, new NotificationsDismissListener(this))
                .setPositiveButton(R.string.confirm, new NotificationsFilterDialogListener(this, typeInput)).show();
    }

    /**
     * Requests one page through the generic "get" endpoint with a fixed status filter. The page
     * number is read from the shared field, so callers must set page before calling this.
     */
    final void loadNotifications() {
        Map<String, String> authData = session.getAuthHeaders();
        authData.put("requests[notifications][status]", "2");
        authData.put("requests[notifications][page]", String.valueOf(page));
        api.sendRequest(session.buildApiUrl("get"), authData, new NotificationsLoadCallback(this));
    }

    /**
     * The runnable is posted to the progress bar's queue, so the bar is made visible before the
     * runnable runs on the UI thread.
     */
    final void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.post(new NotificationsLoadRunnable(this));
    }

    /**
     * Unlike markAsRead, no id is added here, so the same endpoint receives only the auth fields.
     */
    private void markAllAsRead() {
        ProgressDialog.Builder builder = new ProgressDialog.Builder(context);
        builder.setMessage(getString(R.string.processing));
        builder.setCancelable(false);
        final ProgressDialog dialog = builder.build();
        dialog.show();
        AppDataStore session = AppDataStore.getInstance(context);
        Map<String, String> authData = session.getAuthHeaders();
        new HttpClient(this)
                .sendRequest(session.buildApiUrl("notifications-mark-as-read"), authData, new MarkNotificationsReadCallback(this, dialog));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notifications_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Paging restarts at page 1 with loading already true, which matches the loadNotifications
        // call at the end of onCreate.
        page = 1;
        totalPages = 0;
        loading = true;
        threshold = 1;
        itemCount = 0;
        lastVisible = 0;
        context = this;
        session = AppDataStore.getInstance(this);
        api = new HttpClient(this);
        adapter = new NotificationsAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        scrollView = findViewById(R.id.nestedScrollView);
        swipeRefresh = findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        progressBar = findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NotificationItemClickListener(this, layoutManager));
        scrollView.setOnScrollChangeListener(new NotificationsScrollListener(this,layoutManager));
        recyclerView.addOnScrollListener(new NotificationsRecyclerScrollListener(this));
        swipeRefresh.setOnRefreshListener(new NotificationsRefreshListener(this));
        loadNotifications();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.notification, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu actions return true to mark the event as handled; any other item goes to the
        // superclass.
        if (item.getItemId() == R.id.mark_as_read) {
            markAllAsRead();
            return true;
        }
        if (item.getItemId() == R.id.delete_all) {
            showDeleteDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
