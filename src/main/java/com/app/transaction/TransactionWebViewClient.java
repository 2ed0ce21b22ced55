package com.app.transaction;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView client that returns true for every URL load request, so the transaction details web view
 * does not load any link that is tapped.
 */
class TransactionWebViewClient extends WebViewClient {
    final TransactionDetailsActivity activity;

    TransactionWebViewClient(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return true;
    }
}
