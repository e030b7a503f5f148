package com.minonia.android.transport.http;

import org.apache.http.client.methods.HttpRequestBase;

/**
 * Adds the client's own headers (platform, identifier, user agent) to each request.
 */
public interface ClientConfiguration {
    void configureRequest(HttpRequestBase request);
}
