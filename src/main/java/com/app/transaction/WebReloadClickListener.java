/*
 * Click handler for buttonRefresh that reloads the current page in the activity's WebView.
 */
package com.app.transaction;

import android.view.View;

class WebReloadClickListener implements View.OnClickListener {
    final WebViewActivity activity;

    WebReloadClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.webView.reload();
    }
}
