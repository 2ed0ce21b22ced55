/*
 * Runs on the UI thread after an OkHttp call fails, and hands the listener the app's fixed
 * connection-error string from resources.
 */
package com.w38s.network;

import com.app.gjmpulsa.lite.R;

class ConnectionErrorRunnable implements Runnable {
    final HttpResponseCallback response;

    ConnectionErrorRunnable(HttpResponseCallback response) {
        this.response = response;
    }

    @Override
    public void run() {
        response.callback.onError(response.client.appContext.getString(R.string.error_connecting));
    }
}
