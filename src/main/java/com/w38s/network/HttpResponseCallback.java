/*
 * Receives OkHttp results on a background thread and forwards them to the UI thread: a body goes
 * to ResponseDeliveryRunnable, and a failure goes to ConnectionErrorRunnable.
 */
package com.w38s.network;

import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;

class HttpResponseCallback implements okhttp3.Callback {
    final HttpClient client;
    final HttpClient.ResponseListener callback;

    HttpResponseCallback(HttpClient client, HttpClient.ResponseListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        // Copy the body before closing the response so it can be read on the UI thread
        ResponseBody body = response.peekBody(Long.MAX_VALUE);
        client.activity.runOnUiThread(new ResponseDeliveryRunnable(this, body));
        // Closing right after posting is fine because the peeked copy no longer depends on the
        // response stream.
        response.close();
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException e) {
        // The IOException is dropped; the listener always receives the fixed connection-error
        // string instead.
        client.activity.runOnUiThread(new ConnectionErrorRunnable(this));
    }
}
