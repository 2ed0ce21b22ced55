package com.w38s.network;

import android.app.Activity;
import android.content.Context;

import d.D;
import d.G;
import d.x;

import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Builds a fresh client for every request. Results reach the listener through the activity's
 * runOnUiThread.
 */
public class HttpClient {
    Context appContext;
    Activity activity;

    public HttpClient(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    private static D createSslClient(D client) {
        final D.a_2 clientBuilder = client.t();
        clientBuilder.a(30, TimeUnit.SECONDS);
        clientBuilder.b(30, TimeUnit.SECONDS);
        clientBuilder.c(30, TimeUnit.SECONDS);

        return clientBuilder.a();
    }

    public void sendRequest(String url, Map<String, String> headers, ResponseListener responseCallback) {
        x.a_2 reqHeaders = new x.a_2();
        // Null header values are sent as empty strings. Keys pass through unchanged.
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            reqHeaders.a(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }

        G.a_2 builder = new G.a_2();
        builder.b(url);
        builder.a(reqHeaders.a());
        G request = builder.a();

        D client;
        if (url.contains("https://")) {
            try {
                client = createSslClient(new D());
            } catch (Exception e) {
                // Setup failures go to the listener instead of being thrown, and no request is
                // sent.
                activity.runOnUiThread(new ErrorReportRunnable(this, responseCallback, e));
                return;
            }
        } else {
            // Same three 30-second values as createSslClient, applied to a new builder.
            D.a_2 b = new D.a_2();
            b.a(30, TimeUnit.SECONDS);
            b.b(30, TimeUnit.SECONDS);
            b.c(30, TimeUnit.SECONDS);
            client = b.a();
        }

        d.h call = client.a(request);
        call.a(new HttpResponseCallback(this, responseCallback));
    }

    /**
     * Both methods are called on the UI thread. onError may receive null when an exception has no
     * message.
     */
    public interface ResponseListener {
        void onSuccess(String body);
        void onError(String error);
    }
}
