/*
 * Two ways to send a request: to the host named in its own URI, or to a host given separately. It
 * also has a switch for whether redirects are followed.
 */
package com.minonia.android.transport.http;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;

import java.io.IOException;

/**
 * Sends requests over HTTP and returns the server's responses.
 */
public interface ConnectionClient {
    HttpResponse execute(HttpUriRequest request) throws IOException;

    HttpResponse execute(HttpHost host, HttpRequest request) throws IOException;

    void setFollowRedirects(boolean followRedirects);
}
