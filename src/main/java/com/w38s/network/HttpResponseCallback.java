package com.w38s.network;

import d.J;
import d.L;

import java.io.IOException;

/**
 * Moves both request outcomes onto the activity's UI thread before the listener sees them.
 */
class HttpResponseCallback implements d.i {
    final HttpClient client;
    final HttpClient.ResponseListener callback;

    HttpResponseCallback(HttpClient client, HttpClient.ResponseListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void a(d.h call, J response) {
        // Copy the body before closing the response so it can be read on the UI thread
        L body = response.h(Long.MAX_VALUE);
        // The runnable works on the copied body, so closing the response right after posting does
        // not affect delivery.
        client.activity.runOnUiThread(new ResponseDeliveryRunnable(this, body));
        response.close();
    }

    @Override
    public void a(d.h call, IOException e) {
        // The IOException itself is dropped. The user sees only the generic connection error.
        client.activity.runOnUiThread(new ConnectionErrorRunnable(this));
    }
}
