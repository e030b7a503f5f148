/*
 * Carries a non-success HTTP status to a callback's onError, along with the response headers and a
 * parsed error body.
 */
package com.bridato.lcc;

import com.bridato.lcc.platform.KeyValuePair;

/** An HTTP answer other than success; object holds the parsed error body (an Errors model). */
public class LCCException extends Exception {
    private final int statusCode;
    private final KeyValuePair[] headers;
    private final Object object;

    public LCCException(int statusCode, KeyValuePair[] headers, Object object, String message, Throwable cause) {
        // Without a message the text comes from the status, so 404 gives "HTTP 404".
        super(message != null ? message : "HTTP " + statusCode, cause);
        this.statusCode = statusCode;
        // A null header array becomes an empty one, so getHeaders never returns null.
        this.headers = headers == null ? new KeyValuePair[0] : headers;
        this.object = object;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public KeyValuePair[] getHeaders() {
        return headers;
    }

    public Object getObject() {
        return object;
    }
}
