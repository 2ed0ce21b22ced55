/*
 * Handles the reply to one balance-history page request from BalanceActivity. It appends the
 * parsed entries to the adapter and updates the balance text and totalPages. Both callbacks first
 * clear the swipe-refresh spinner and the loading flag, so the scroll listeners can ask for
 * another page. Only page 1 chooses between showing the list and the info layout. Later pages just
 * hide the bottom progress bar and keep the rows already shown.
 */
package com.app.transaction;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;
import com.w38s.store.BalanceHistoryItem;

class BalanceLoadCallback implements HttpClient.ResponseListener {

    final BalanceActivity activity;

    BalanceLoadCallback(BalanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        activity.loading = false;
        // On page 1 there are no rows yet, so the whole list area is swapped for the info layout.
        // On later pages the earlier rows stay visible.
        if (activity.page == 1) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.infoLayout.setVisibility(View.VISIBLE);
        }
        // Passes false here, while a server-reported failure below passes true. What the flag does
        // is decided inside ErrorDialog.
        ErrorDialog.showErrorDialog(activity.context, error, false);

        if (activity.page > 1) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String message) {
        activity.progressLayout.setVisibility(View.GONE);
        activity.progressBar.setVisibility(View.GONE);

        if (activity.swipeRefresh.isRefreshing()) {
            activity.swipeRefresh.setRefreshing(false);
        }
        activity.loading = false;

        try {
            JSONObject result = new JSONObject(message);
            if (!result.getBoolean("success")) {
                String error = result.getString("message");
                if (activity.page == 1) {
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.infoLayout.setVisibility(View.VISIBLE);
                }
                ErrorDialog.showErrorDialog(activity.context, error, true);
                return;
            }
            JSONObject balance = result.getJSONObject("balance_history");
            activity.accountBalance.setText(result.getJSONObject("balance").getJSONObject("results").getString("balance_str"));
            // totalPages limits paging: the scroll listeners only request another page while page
            // is below it.
            activity.totalPages = balance.getInt("pages");
            JSONArray transactions = balance.getJSONArray("results");
            // An empty results array shows the info layout on page 1. On a later page it changes
            // nothing on screen.
            if (transactions.length() > 0) {
                for (int i = 0; i < transactions.length(); i++) {
                    JSONObject object = transactions.getJSONObject(i);
                    BalanceHistoryItem item = new BalanceHistoryItem();
                    item.setId(object.getInt("id"));
                    item.setDebit(object.getString("debet"));
                    item.setCredit(object.getString("kredit"));
                    item.setBalanceAfter(object.getString("saldo_akhir"));
                    item.setDescription(object.getString("keterangan"));
                    item.setDate(object.getString("tanggal"));
                    // Entries are appended, so rows from earlier pages stay above them.
                    activity.adapter.addItem(item);
                }
                if (activity.page == 1) {
                    activity.infoLayout.setVisibility(View.GONE);
                    activity.recyclerView.setVisibility(View.VISIBLE);
                }
            } else if (activity.page == 1) {
                activity.recyclerView.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            // A missing key or malformed body ends here, after the spinner and loading flag have
            // already been reset.
            if (activity.page == 1) {
                activity.recyclerView.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.VISIBLE);
            }
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }

        if (activity.page > 1) {
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
