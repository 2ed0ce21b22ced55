/*
 * Pull-to-refresh handler that reloads the WebView; WebPageClient.onPageFinished later turns the
 * refresh spinner off.
 */
package com.app.transaction;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class WebReloadRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final WebViewActivity activity;

    WebReloadRefreshListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.webView.reload();
    }
}
