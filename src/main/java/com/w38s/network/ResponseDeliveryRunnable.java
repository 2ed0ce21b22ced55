package com.w38s.network;

import d.L;

import java.io.IOException;

/**
 * Converts the body with l() and passes the string to onSuccess. An IOException goes to onError
 * with its message instead.
 */
class ResponseDeliveryRunnable implements Runnable {
    final HttpResponseCallback response;
    final L body;

    ResponseDeliveryRunnable(HttpResponseCallback response, L body) {
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            String stringBody = body.l();
            response.callback.onSuccess(stringBody);
        } catch (IOException e) {
            response.callback.onError(e.getMessage());
        }
    }
}
