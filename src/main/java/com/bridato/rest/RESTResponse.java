/*
 * An immutable holder for one HTTP answer: status, header pairs, content type and body stream. The
 * stream is usable only while the RESTOperation callback runs, because the connection is
 * disconnected afterwards.
 */
package com.bridato.rest;

import com.bridato.lcc.platform.KeyValuePair;

import java.io.InputStream;

public class RESTResponse {
    private final int status;
    private final KeyValuePair[] headers;
    private final String contentType;
    private final InputStream inputStream;

    public RESTResponse(int status, KeyValuePair[] headers, String contentType, InputStream inputStream) {
        this.status = status;
        this.headers = headers;
        this.contentType = contentType;
        this.inputStream = inputStream;
    }

    public int getStatus() {
        return status;
    }

    public KeyValuePair[] getHeaders() {
        return headers;
    }

    public String getContentType() {
        return contentType;
    }

    public InputStream getInputStream() {
        return inputStream;
    }
}
