/*
 * Builds an OkHttp GET request from a URL and a header map, then enqueues it so that the result
 * reaches a ResponseListener on the activity's UI thread through HttpResponseCallback. Each call
 * builds a fresh OkHttpClient with 30-second connect, read and write timeouts, whichever branch is
 * taken.
 */
package com.w38s.network;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;

import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class HttpClient {
    /**
     * Taken from the activity's application context; ConnectionErrorRunnable reads it for its
     * error string.
     */
    Context appContext;
    Activity activity;

    public HttpClient(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    /**
     * Derives a client from the given one with newBuilder, so it keeps that client's settings and
     * overrides only the three timeouts.
     */
    private static OkHttpClient createSslClient(OkHttpClient client) {
        final OkHttpClient.Builder clientBuilder = client.newBuilder();
        clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);
        clientBuilder.writeTimeout(30, TimeUnit.SECONDS);

        return clientBuilder.build();
    }

    public void sendRequest(String url, Map<String, String> headers, ResponseListener responseCallback) {
        Headers.Builder reqHeaders = new Headers.Builder();
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // A null value is sent as an empty header value rather than passed to the builder.
            String value = entry.getValue() == null ? "" : entry.getValue();
            // OkHttp refuses line breaks and other non-printable characters in a header value, so
            // such a value travels as an RFC 2047 encoded word, which the server decodes.
            if (!value.matches("[\\x20-\\x7e\\t]*")) {
                value = "=?UTF-8?B?" + Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "?=";
            }
            reqHeaders.add(entry.getKey(), value);
        }

        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.headers(reqHeaders.build());
        Request request = builder.build();

        OkHttpClient client;
        if (url.contains("https://")) {
            try {
                client = createSslClient(new OkHttpClient());
            } catch (Exception e) {
                activity.runOnUiThread(new ErrorReportRunnable(this, responseCallback, e));
                return;
            }
        } else {
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(30, TimeUnit.SECONDS);
            clientBuilder.readTimeout(30, TimeUnit.SECONDS);
            clientBuilder.writeTimeout(30, TimeUnit.SECONDS);
            client = clientBuilder.build();
        }

        okhttp3.Call call = client.newCall(request);
        // enqueue returns at once; the response or failure arrives later on an OkHttp thread, and
        // HttpResponseCallback moves it to the UI thread.
        call.enqueue(new HttpResponseCallback(this, responseCallback));
    }

    /**
     * Both methods are called on the UI thread, through runOnUiThread, by the Runnable classes in
     * this package.
     */
    public interface ResponseListener {
        void onSuccess(String body);
        void onError(String error);
    }
}
