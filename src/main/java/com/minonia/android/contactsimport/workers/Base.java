/*
 * Holds the request settings given at construction and opens configured HttpURLConnection objects
 * for the workers. Subclasses call get() or post(). Both go through openConnection, which sets the
 * method, the connect timeout and, when a token exists, the authorization header, but does not
 * connect. The quiet close and disconnect helpers swallow every exception, so they can run in
 * finally blocks without replacing the request's own outcome.
 */
package com.minonia.android.contactsimport.workers;

import com.minonia.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class Base {
    private static final String TAG = Base.class.getSimpleName();

    protected final String authToken;
    protected final String url;
    protected final int timeout;

    protected Base(String authToken, String url, int timeout, Log log) {
        this.authToken = authToken;
        this.url = url;
        this.timeout = timeout;
        this.log = log;
    }

    protected final Log log;

    protected final void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    protected final void closeQuietly(InputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    protected final void closeQuietly(OutputStream outputStream) {
        if (outputStream != null) {
            try {
                outputStream.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    private HttpURLConnection openConnection(final String httpMethod) throws IOException {
        final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The header value has the form NWB token="<token>" authVersion="1.0", because the float
        // 1.0f concatenates as 1.0. Without a token, the request goes out with no authorization
        // header.
        if(authToken != null) {
            connection.setRequestProperty(
                    "AUTHORIZATION",
                    "NWB token=\"" + authToken + "\" authVersion=\"" + 1.0f + "\"");
        }
        connection.setRequestMethod(httpMethod);
        connection.setConnectTimeout(timeout);
        return connection;
    }

    protected final HttpURLConnection get() throws IOException {
        return openConnection("GET");
    }

    protected final HttpURLConnection post() throws IOException {
        return openConnection("POST");
    }
}
