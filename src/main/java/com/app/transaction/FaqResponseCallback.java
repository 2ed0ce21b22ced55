/*
 * Turns the FAQ reply into the expandable list on the FAQ screen. The progress dialog is dismissed
 * first. On success each entry of faqs.results becomes an item with id, title and content, and the
 * list is handed to a new adapter. A server failure shows its message with the true flag, while
 * network and parse failures use false.
 */
package com.app.transaction;

import android.widget.ExpandableListView;

import com.app.gjmpulsa.lite.R;
import com.w38s.transactions.FaqAdapter;
import com.w38s.dialog.ProgressDialog;
import com.w38s.store.FaqItem;
import com.w38s.network.HttpClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FaqResponseCallback implements HttpClient.ResponseListener {
  final FaqActivity activity;
  final ProgressDialog progressDialog;

  FaqResponseCallback(FaqActivity activity, ProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
  }

  public void onError(String message) {
    this.progressDialog.dismiss();
    this.activity.showMessage(message, false);
  }

  public void onSuccess(String response) {
    this.progressDialog.dismiss();

    JSONObject root;
    JSONObject faqs;
    JSONArray results;
    JSONObject item;
    ArrayList<FaqItem> faqList;
    FaqItem faq;
    FaqAdapter adapter;

    try {
      root = new JSONObject(response);

      if (root.getBoolean("success")) {
        faqList = new ArrayList<FaqItem>();
        faqs = root.getJSONObject("faqs");
        results = faqs.getJSONArray("results");

        // Any entry missing id, title or content throws and aborts the whole loop, so no adapter
        // is set rather than a partial list being shown.
        for (int i = 0; i < results.length(); i++) {
          item = results.getJSONObject(i);

          faq = new FaqItem();
          faq.setId(item.getInt("id"));
          faq.setTitle(item.getString("title"));
          faq.setContent(item.getString("content"));

          faqList.add(faq);
        }

        // An empty results array still sets an adapter, giving an empty list.
        adapter = new FaqAdapter(faqList);

        ExpandableListView listView = this.activity.findViewById(R.id.expandableListView);
        listView.setAdapter(adapter);
      }
      else {
        this.activity.showMessage(root.getString("message"), true);
      }
    }
    catch (JSONException e) {
      this.activity.showMessage(e.getMessage(), false);
    }
  }
}
