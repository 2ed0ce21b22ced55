/*
 * Handles the response to one notifications page request for the notifications activity. On
 * success it parses the JSON, stores the total page count and appends each result to the adapter.
 * On failure it shows an error dialog. It shares page, totalPages, loading, the adapter and the
 * progress views with the activity, and both paths stop the refresh spinner and clear loading.
 */
package com.app.transaction;

import android.view.View;
import com.app.gjmpulsa.lite.R;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;
import com.w38s.store.NotificationItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationsLoadCallback implements HttpClient.ResponseListener {
    final NotificationsActivity activity;

    NotificationsLoadCallback(NotificationsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        if (this.activity.swipeRefresh.isRefreshing()) {
            this.activity.swipeRefresh.setRefreshing(false);
        }
        // On page 1 the full-screen progress layout is hidden. On a later page the counter is
        // stepped back: NotificationsLoadRunnable increments page before loading, so a failed page
        // 3 leaves page at 2.
        if (this.activity.page == 1) {
            this.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        } else {
            this.activity.page--;
        }
        ErrorDialog.showErrorDialog(this.activity.context, message, false);
        // loading is cleared on every path so the scroll listener can request again.
        this.activity.loading = false;
        this.activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String response) {
        if (this.activity.swipeRefresh.isRefreshing()) {
            this.activity.swipeRefresh.setRefreshing(false);
        }
        if (this.activity.page == 1) {
            this.activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
        try {
            JSONObject json = new JSONObject(response);
            // When success is false, the server's message field is shown instead. A missing key or
            // a malformed body raises JSONException, which is handled below.
            if (json.getBoolean("success")) {
                // totalPages is overwritten by each page's response, so the value from the latest
                // response is the one kept.
                this.activity.totalPages = json.getJSONObject("notifications").getInt("pages");
                JSONArray results = json.getJSONObject("notifications").getJSONArray("results");
                // Every field is required. A missing key throws and ends the loop, but items
                // parsed before it have already been added to the adapter.
                for (int i = 0; i < results.length(); i++) {
                    JSONObject obj = results.getJSONObject(i);
                    NotificationItem item = new NotificationItem();
                    item.setId(obj.getInt("id"));
                    item.setTitle(obj.getString("title"));
                    item.setMessage(obj.getString("message"));
                    item.setLink(obj.getString("link"));
                    item.setRead(obj.getBoolean("is_already_read"));
                    item.setFeedback(obj.getBoolean("is_feedback"));
                    item.setForAdmin(obj.getBoolean("is_for_admin"));
                    item.setDate(obj.getString("date"));
                    this.activity.adapter.addItem(item);
                }
                // The empty-state view is shown only when the first page has no results.
                if (this.activity.page == 1 && results.length() == 0) {
                    this.activity.findViewById(R.id.layoutInfo).setVisibility(View.VISIBLE);
                }
            } else {
                ErrorDialog.showErrorDialog(this.activity.context, json.getString("message"), false);
            }
        } catch (JSONException e) {
            ErrorDialog.showErrorDialog(this.activity.context, e.getMessage(), false);
        }
        // This is the same cleanup as onError, and it runs after the success branch, the
        // server-error branch and the parse-error branch alike.
        this.activity.loading = false;
        this.activity.progressBar.setVisibility(View.GONE);
    }
}
