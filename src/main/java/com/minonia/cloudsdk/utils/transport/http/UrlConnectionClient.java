/*
 * Extends Retrofit's URL connection client so each connection gets read and connect timeouts, per
 * call or by default, and the last opened connection can be cut from another thread.
 */
package com.minonia.cloudsdk.utils.transport.http;

import java.io.IOException;
import java.net.HttpURLConnection;

import retrofit.client.Request;
import retrofit.client.Response;

/** Retrofit's URL connection client, with timeouts per request and a way to stop a running one. */
public class UrlConnectionClient extends retrofit.client.UrlConnectionClient {

    private volatile HttpURLConnection current;
    private int readTimeout = 20000;
    private int connectTimeout = 15000;
    /**
     * Holds {read, connect} for the calling thread only, so an execute with timeouts on one thread
     * leaves requests on other threads at the defaults of 20 s read and 15 s connect.
     */
    private final ThreadLocal<int[]> requestTimeouts = new ThreadLocal<int[]>();

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        int[] timeouts = requestTimeouts.get();
        connection.setReadTimeout(timeouts != null ? timeouts[0] : readTimeout);
        connection.setConnectTimeout(timeouts != null ? timeouts[1] : connectTimeout);
        // The last connection opened on any thread; disconnect and cancel act on that one only.
        current = connection;
        return connection;
    }

    public Response execute(Request request, int readTimeout, int connectTimeout) throws IOException {
        requestTimeouts.set(new int[] { readTimeout, connectTimeout });
        try {
            return execute(request);
        } finally {
            // Cleared even when execute throws, so a later plain execute on the same thread falls
            // back to the defaults.
            requestTimeouts.remove();
        }
    }

    /** Stops the running request: its reads fail with an IOException. */
    public void cancel() {
        disconnect();
    }

    public void disconnect() {
        HttpURLConnection connection = current;
        if (connection != null) {
            connection.disconnect();
        }
    }
}
