/*
 * Handles the reply for one page of transaction history in TransactionsActivity. It first clears
 * the refresh spinner and the loading flag, then turns each JSON result into a Transaction and
 * appends it to the adapter. currentPage decides which UI is affected: page 1 uses the full-screen
 * progressLayout and switches between the list and infoLayout. Later pages only hide the footer
 * progress bar and leave the rows already shown untouched. totalPages is stored on the activity
 * from each successful reply.
 */
package com.app.transaction;

import android.view.View;

import com.app.gjmpulsa.lite.R;
import com.w38s.network.HttpClient;
import com.w38s.order.ErrorDialog;
import com.w38s.store.Transaction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TransactionsLoadCallback implements HttpClient.ResponseListener {

    final TransactionsActivity activity;

    TransactionsLoadCallback(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String message) {
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
        // isLoading is cleared whatever the outcome, so another request can start later.
        activity.isLoading = false;
        // A failed first page hides the list and shows infoLayout in place of results.
        if (activity.currentPage == 1) {
            activity.progressLayout.setVisibility(View.GONE);
            activity.recyclerView.setVisibility(View.GONE);
            activity.infoLayout.setVisibility(View.VISIBLE);
        }
        ErrorDialog.showErrorDialog(activity.context, message, false);
        if (activity.currentPage > 1) {
            // For example, a failed page 3 hides its footer bar and steps currentPage back to 2.
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
            // Stepped back, so the next scroll asks for the failed page again.
            activity.currentPage--;
        }
    }

    @Override
    public void onSuccess(String response) {
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
        activity.isLoading = false;
        // progressLayout is hidden on every reply, before the response is parsed.
        activity.progressLayout.setVisibility(View.GONE);
        try {
            JSONObject json = new JSONObject(response);
            if (json.getBoolean("success")) {
                JSONObject transactions = json.getJSONObject("transactions");
                // totalPages is read before the results, so it is updated even when this page is
                // empty.
                activity.totalPages = transactions.getInt("pages");
                JSONArray results = transactions.getJSONArray("results");
                if (results.length() > 0) {
                    String image;
                    JSONObject result;
                    for (int i = 0; i < results.length(); i++) {
                        result = results.getJSONObject(i);
                        Transaction item = new Transaction();
                        item.setId(result.getInt("id"));
                        // An empty or missing "image" falls back to the product's asset, e.g.
                        // product id "x1" gives buildUrl("/assets/x1.png"); the product object
                        // must then exist.
                        if (result.has("image")) {
                            image = result.getString("image");
                            if (!image.isEmpty()) {
                                item.setImage(image);
                            } else {
                                String productId = result.getJSONObject("product").getString("id");
                                image = activity.sessionManager.buildUrl("/assets/" + productId + ".png");
                                item.setImage(image);
                            }
                        } else {
                            String productId = result.getJSONObject("product").getString("id");
                            image = activity.sessionManager.buildUrl("/assets/" + productId + ".png");
                            item.setImage(image);
                        }
                        item.setOperatorName(result.getJSONObject("provider").getString("name"));
                        item.setProductName(result.getJSONObject("voucher").getString("name"));
                        // customer_id is used when it is non-empty, otherwise phone, e.g. "" and
                        // "555" gives "555". Both keys must be present, because getString throws
                        // when one is missing.
                        item.setCustomerId(!result.getString("customer_id").isEmpty() ? result.getString("customer_id") : result.getString("phone"));
                        item.setAmount(result.getString("price_str"));
                        item.setStatus(result.getString("status").toUpperCase());
                        item.setDate(result.getString("date"));

                        // The six status flags are read only when is_success is present, and then
                        // all six keys must exist; without is_success every flag is false.
                        if (result.has("is_success")) {
                            item.setCompleted(result.getBoolean("is_success"));
                            item.setInProcess(result.getBoolean("is_in_process"));
                            item.setWaitingPayment(result.getBoolean("is_waiting_payment"));
                            item.setRefund(result.getBoolean("is_refund"));
                            item.setExpired(result.getBoolean("is_expired"));
                            item.setCancel(result.getBoolean("is_cancel"));
                        } else {
                            item.setCompleted(false);
                            item.setInProcess(false);
                            item.setWaitingPayment(false);
                            item.setRefund(false);
                            item.setExpired(false);
                            item.setCancel(false);
                        }
                        // Items are added one at a time, so a JSONException partway through leaves
                        // the earlier items of this page in the adapter.
                        activity.adapter.addItem(item);
                    }
                    // On page 1 with results, the list takes the place of the info panel.
                    if (activity.currentPage == 1) {
                        activity.infoLayout.setVisibility(View.GONE);
                        activity.recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty first page shows infoLayout; an empty later page changes nothing
                    // except hiding the footer bar.
                    if (activity.currentPage == 1) {
                        activity.recyclerView.setVisibility(View.GONE);
                        activity.infoLayout.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (activity.currentPage == 1) {
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.infoLayout.setVisibility(View.VISIBLE);
                }
                ErrorDialog.showErrorDialog(activity.context, json.getString("message"), true);
            }
        } catch (JSONException e) {
            // A reply that cannot be parsed on page 1 is shown the same way as an empty list.
            if (activity.currentPage == 1) {
                activity.recyclerView.setVisibility(View.GONE);
                activity.infoLayout.setVisibility(View.VISIBLE);
            }
            ErrorDialog.showErrorDialog(activity.context, e.getMessage(), false);
        }
        // For later pages the footer bar is hidden after every outcome, including parse errors.
        if (activity.currentPage > 1) {
            activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }
}
