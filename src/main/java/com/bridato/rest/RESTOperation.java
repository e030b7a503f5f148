/*
 * Runs one exchange synchronously. run() opens the connection, passes the response to the
 * callback, and disconnects in its finally block, so the callback must finish with the response
 * stream before it returns. cancel() can be called from another thread, and the volatile fields
 * let it see the connection and stop later callbacks.
 */
package com.bridato.rest;

import com.bridato.http.HttpUtils;

import java.net.HttpURLConnection;

/** One HTTP exchange: run() sends it and hands the answer (or the failure) to the callback. */
public class RESTOperation {
    private final RESTDispatcher dispatcher;
    private final HttpUtils.Request request;
    private final RESTCallback callback;
    private volatile HttpURLConnection connection;
    private volatile boolean cancelled;

    public RESTOperation(RESTDispatcher dispatcher, HttpUtils.Request request, RESTCallback callback) {
        this.dispatcher = dispatcher;
        this.request = request;
        this.callback = callback;
    }

    public void run() {
        try {
            connection = dispatcher.open(request);
            // A cancel that arrives while the connection is opening prevents onResponse from being
            // called.
            if (cancelled) {
                return;
            }
            callback.onResponse(dispatcher.read(connection));
        } catch (Throwable t) {
            // Failures caused by cancel's disconnect are not reported.
            if (!cancelled) {
                callback.onError(t);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void cancel() {
        // The flag is set before disconnecting, so run() treats the failure that follows as a
        // cancel, not an error.
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }
}
