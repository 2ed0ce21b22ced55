/*
 * Receives downloads started in the web view. It ignores the user agent, content disposition, MIME
 * type and length and passes only the URL on as a VIEW intent.
 */
package com.app.transaction;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * A file the page links to is handed to the system, which downloads or opens it.
 */
class WebDownloadListener implements DownloadListener {
    final WebViewActivity activity;

    WebDownloadListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
