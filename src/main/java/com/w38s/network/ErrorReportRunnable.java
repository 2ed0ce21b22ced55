/*
 * Posted to the UI thread by HttpClient.sendRequest when building the client throws, and passes
 * the exception's message to the listener's onError.
 */
package com.w38s.network;

class ErrorReportRunnable implements Runnable {
    final HttpClient client;
    final HttpClient.ResponseListener callback;
    final Exception exception;

    ErrorReportRunnable(HttpClient client, HttpClient.ResponseListener callback, Exception exception) {
        this.client = client;
        this.callback = callback;
        this.exception = exception;
    }

    @Override
    public void run() {
        // getMessage can return null; the settings callbacks then dismiss their dialog and show
        // nothing.
        callback.onError(exception.getMessage());
    }
}
