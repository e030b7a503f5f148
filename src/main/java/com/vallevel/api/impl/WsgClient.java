/*
 * Sends one JSON request per call and returns the server's answer parsed as a JSONObject. get, put
 * and delete all go through request(), which opens a new connection each time, adds the token and
 * the fixed extra headers, writes the body when there is one, turns any non-2xx status into a
 * WsgException, and reads the reply as UTF-8. An instance holds only its three final fields and
 * keeps nothing between calls.
 */
package com.vallevel.api.impl;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * JSON requests to the contacts (WSG) server: {server}/nab/v1/{resource}, signed with the session
 * token.
 */
final class WsgClient {

    /** Thrown for an answer other than 2xx; the status tells why. */
    static final class WsgException extends IOException {
        private static final long serialVersionUID = 1L;
        final int status;

        WsgException(int status) {
            super("HTTP " + status);
            this.status = status;
        }

        boolean isAuthentication() {
            // Only these two statuses count as authentication failures; 404 or 500, for example,
            // do not.
            return status == 401 || status == 403;
        }
    }

    private static final Charset UTF8 = Charset.forName("UTF-8");
    /**
     * Applies separately to connecting and to each read.
     */
    private static final int TIMEOUT_MS = 30000;

    private final String serverUrl;
    private final String token;
    /**
     * Applied after Authorization and Accept, so an entry with either name replaces it;
     * Content-Type is set later and wins over an entry of that name when a body is sent.
     */
    private final Map<String, String> headers;

    WsgClient(String serverUrl, String token, Map<String, String> headers) {
        this.serverUrl = serverUrl;
        this.token = token;
        this.headers = headers;
    }

    JSONObject get(String resource) throws IOException, JSONException {
        return request("GET", resource, null);
    }

    JSONObject put(String resource, JSONObject body) throws IOException, JSONException {
        return request("PUT", resource, body);
    }

    JSONObject delete(String resource) throws IOException, JSONException {
        return request("DELETE", resource, null);
    }

    private JSONObject request(String method, String resource, JSONObject body) throws IOException, JSONException {
        String base = serverUrl.endsWith("/") ? serverUrl.substring(0, serverUrl.length() - 1) : serverUrl;
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "/nab/v1/" + resource).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod(method);
            connection.setRequestProperty("Authorization", "NWB token=\"" + token + "\" authVersion=\"1.0\"");
            connection.setRequestProperty("Accept", "application/json");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                OutputStream out = connection.getOutputStream();
                out.write(body.toString().getBytes(UTF8));
                out.close();
            }
            int status = connection.getResponseCode();
            // Any 2xx passes, 204 included; 304 or 404 throws with its status.
            if (status / 100 != 2) {
                throw new WsgException(status);
            }
            String text = read(connection.getInputStream());
            // An empty or blank body, as a DELETE may return, gives an empty object; a body that
            // is not a JSON object throws JSONException.
            return text.trim().isEmpty() ? new JSONObject() : new JSONObject(text);
        } finally {
            // Runs on success and on every failure path, so the connection is released either way.
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The whole body is gathered before decoding, so a multi-byte UTF-8 character split across
        // two reads is still decoded correctly.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return new String(out.toByteArray(), UTF8);
    }
}
