/*
 * Implements ConnectionClient by replaying an HttpUriRequest's method and headers on an
 * HttpURLConnection, then rebuilding an Apache HttpResponse from the status, the headers and the
 * fully read body. The host-and-request overload always throws, and setFollowRedirects does
 * nothing.
 */
package com.minonia.android.vault.sync.dv;

import com.minonia.android.transport.http.ConnectionClient;

import org.apache.http.Header;
import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Test helper: sends the app's GET requests with HttpURLConnection (Robolectric's android-all
 * carries an old org.apache.http that the app's HttpClient builder cannot run on).
 */
class UrlConnectionClient implements ConnectionClient {

    @Override
    public HttpResponse execute(HttpUriRequest request) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) request.getURI().toURL().openConnection();
        connection.setRequestMethod(request.getMethod());
        for (Header header : request.getAllHeaders()) {
            connection.setRequestProperty(header.getName(), header.getValue());
        }
        // getResponseCode sends the request and waits for the reply. The status line is rebuilt as
        // HTTP/1.1 with an empty reason phrase.
        int status = connection.getResponseCode();
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, status, ""));
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            // HttpURLConnection lists the status line under a null key, which is skipped; only the
            // first value of each header is kept.
            if (header.getKey() != null) {
                response.addHeader(header.getKey(), header.getValue().get(0));
            }
        }
        // For 4xx and 5xx codes getInputStream throws, so the body comes from the error stream
        // instead. That stream may be null, in which case the loop yields an empty body.
        InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; in != null && (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        BasicHttpEntity entity = new BasicHttpEntity();
        // The body is copied into memory so the entity stays readable after disconnect.
        entity.setContent(new ByteArrayInputStream(body.toByteArray()));
        response.setEntity(entity);
        connection.disconnect();
        return response;
    }

    @Override
    public HttpResponse execute(HttpHost host, HttpRequest request) throws IOException {
        throw new IOException("not used");
    }

    @Override
    public void setFollowRedirects(boolean followRedirects) {
    }
}
