/*
 * Wraps one Apache response and reads its status, headers and body from it on demand, without
 * copying them. Reading the body and calling release both act on the same entity, so the body has
 * to be read before release.
 */
package com.minonia.android.transport.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A response: its status, headers and body stream. release gives the connection back.
 */
public class HttpResponseData {
    private final HttpResponse response;

    public HttpResponseData(HttpResponse response) {
        this.response = response;
    }

    public HttpResponse getHttpResponse() {
        return response;
    }

    public int getStatusCode() {
        return response.getStatusLine().getStatusCode();
    }

    public String getReasonPhrase() {
        return response.getStatusLine().getReasonPhrase();
    }

    public String getStatusMessage() {
        return getReasonPhrase();
    }

    public String getResponseMessage() {
        return getReasonPhrase();
    }

    public List<HttpElement> getHeaders() {
        // Returns a new list on each call, in the order the server sent the headers; repeated
        // header names stay as separate entries.
        List<HttpElement> headers = new ArrayList<HttpElement>();
        for (Header header : response.getAllHeaders()) {
            headers.add(new HttpElement(header.getName(), header.getValue()));
        }
        return headers;
    }

    /**
     * The body; an empty stream when the response has none.
     */
    public InputStream getInputStream() throws IOException {
        HttpEntity entity = response.getEntity();
        return entity == null ? new ByteArrayInputStream(new byte[0]) : entity.getContent();
    }

    public InputStream getContent() throws IOException {
        return getInputStream();
    }

    public void release() {
        // Reads whatever is left of the body and closes its stream, which returns the connection
        // to the pool. Errors are ignored, and a response without a body is left alone.
        EntityUtils.consumeQuietly(response.getEntity());
    }
}
