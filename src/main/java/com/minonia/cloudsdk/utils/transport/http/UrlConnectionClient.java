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

    @Override
    protected HttpURLConnection openConnection(Request request) throws IOException {
        HttpURLConnection connection = super.openConnection(request);
        connection.setReadTimeout(readTimeout);
        connection.setConnectTimeout(connectTimeout);
        current = connection;
        return connection;
    }

    public Response execute(Request request, int readTimeout, int connectTimeout) throws IOException {
        this.readTimeout = readTimeout;
        this.connectTimeout = connectTimeout;
        return execute(request);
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
