/*
 * Opens HttpURLConnections for requests and turns them into RESTResponse objects. RESTOperation
 * calls open() and then read() on the same connection. open() copies the method and headers,
 * writes any body, and forces the exchange with getResponseCode(), so the status is known when it
 * returns. read() collects the headers and picks the body stream by status.
 */
package com.bridato.rest;

import com.bridato.http.HttpUtils;
import com.bridato.lcc.platform.KeyValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Sends requests over HttpURLConnection. */
public class RESTDispatcher {

    public RESTOperation createOperation(HttpUtils.Request request, RESTCallback callback) {
        return new RESTOperation(this, request, callback);
    }

    HttpURLConnection open(HttpUtils.Request request) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(request.url).openConnection();
        c.setRequestMethod(request.method);
        c.setInstanceFollowRedirects(true);
        for (KeyValuePair h : request.headers) {
            c.addRequestProperty(h.getKey(), h.getValue());
        }
        try {
            if (request.body != null) {
                c.setDoOutput(true);
                // A fixed length lets the body stream out without being buffered, and it requires
                // writing exactly body.length bytes.
                c.setFixedLengthStreamingMode(request.body.length);
                OutputStream out = c.getOutputStream();
                try {
                    out.write(request.body);
                } finally {
                    out.close();
                }
            }
            // Called here so that sending and receiving the status happen inside the catch that
            // disconnects on failure.
            c.getResponseCode();
        } catch (IOException e) {
            // The caller never receives the connection when open fails, so it is disconnected
            // here.
            c.disconnect();
            throw e;
        }
        return c;
    }

    RESTResponse read(HttpURLConnection c) throws IOException {
        int status = c.getResponseCode();
        List<KeyValuePair> headers = new ArrayList<KeyValuePair>();
        for (Map.Entry<String, List<String>> e : c.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, and this check skips it.
            if (e.getKey() != null) {
                for (String v : e.getValue()) {
                    headers.add(new KeyValuePair(e.getKey(), v));
                }
            }
        }
        // For status 400 and above, the body comes from the error stream, which can be null when
        // the server sent no body.
        InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
        return new RESTResponse(status, headers.toArray(new KeyValuePair[headers.size()]), c.getContentType(), in);
    }
}
