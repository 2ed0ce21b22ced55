package com.w38s.network;

import okhttp3.ResponseBody;

import java.io.IOException;

/**
 * Converts the body with string() and passes the string to onSuccess. An IOException goes to onError
 * with its message instead.
 */
class ResponseDeliveryRunnable implements Runnable {
    final HttpResponseCallback response;
    final ResponseBody body;

    ResponseDeliveryRunnable(HttpResponseCallback response, ResponseBody body) {
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            String stringBody = body.string();
            response.callback.onSuccess(stringBody);
        } catch (IOException e) {
            response.callback.onError(e.getMessage());
        }
    }
}
