/*
 * WebViewClient for WebViewActivity that controls its progress bar, its refresh spinner and the
 * swap between the scroll view holding the page and the error layout. Each load starts with
 * loadFailed cleared. onReceivedError sets the flag, hides the content and shows the error text.
 * onPageFinished then stops the progress bar and the refresh spinner, and restores the content
 * only when no error arrived. Link taps switch the progress bar to indeterminate and leave the
 * routing decision to WebViewActivity.handleUrl.
 */
package com.app.transaction;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.app.gjmpulsa.lite.R;

class WebPageClient extends WebViewClient {
    final WebViewActivity activity;
    // Set by onReceivedError and cleared when a load starts, so that load's finish keeps the error shown.
    boolean loadFailed;

    WebPageClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap bitmap) {
        super.onPageStarted(view, url, bitmap);
        loadFailed = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setVisibility(View.GONE);
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
        // A load that finished without an error hides the error layout and shows the content again.
        if (!loadFailed && activity.errorLayout.getVisibility() == View.VISIBLE) {
            activity.errorLayout.setVisibility(View.GONE);
        }
        if (!loadFailed && activity.scrollView.getVisibility() == View.GONE) {
            activity.scrollView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onReceivedError(
            WebView view,
            WebResourceRequest request,
            WebResourceError error
    ) {
        loadFailed = true;
        activity.scrollView.setVisibility(View.GONE);

        TextView message = activity.findViewById(R.id.message);
        String messageStr;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // getDescription needs API 23, so older devices show the fixed webview_error_message
            // text instead.
            messageStr = error.getDescription().toString();
        } else {
            messageStr = activity.getString(R.string.webview_error_message);
        }
        message.setText(messageStr);
        activity.errorLayout.setVisibility(View.VISIBLE);

        // The progress bar is stopped here as well, so an error leaves no spinner running.
        activity.progressBar.setIndeterminate(false);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // When handleUrl returns true, the WebView does not load the URL itself. When it returns
        // false, the WebView loads it and onPageFinished later hides the bar again.
        activity.progressBar.setIndeterminate(true);
        activity.progressBar.setVisibility(View.VISIBLE);
        return activity.handleUrl(request);
    }
}
