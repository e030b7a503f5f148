/*
 * Turns an HttpRequestData into an Apache request, adds its headers in a fixed order, sends it
 * through the ConnectionClient and wraps the result in HttpResponseData. The client's default
 * headers go on first. The data's own headers follow and replace defaults of the same name.
 * Authorization comes last, unless the data removed it. The caller owns the returned response and
 * must release it so its connection returns to the pool; this class releases only the responses it
 * discards itself.
 */
package com.minonia.android.transport.http;

import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.android.transport.NetworkStatusProvider;
import com.minonia.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.StringEntity;

import java.io.IOException;
import java.util.Map;

/**
 * Sends HttpRequestData over the ConnectionClient with the client's headers and the signed-in
 * user's token (Authorization: NWB token="..." authVersion="1.0"). A 401 answer is retried once
 * after waiting for a new sign-in when the helper permits it.
 */
public class HttpRequest {
    private static final String TAG = "HttpRequest";
    private final Log log;
    private final ConnectionClient connectionClient;
    private final NetworkStatusProvider networkStatusProvider;
    private final ClientConfiguration clientConfiguration;
    private final AuthenticationHelper authenticationHelper;
    private final boolean debug;
    private final int timeout;

    /**
     * followRedirects is pushed into the ConnectionClient at once, so it holds for every later
     * request through that client.
     */
    public HttpRequest(Log log, ConnectionClient connectionClient, NetworkStatusProvider networkStatusProvider,
            ClientConfiguration clientConfiguration, AuthenticationHelper authenticationHelper, boolean followRedirects,
            boolean debug, int sslPort, int timeout, int retryDelay, int maxRetries, String transformationHeader) {
        this.log = log;
        this.connectionClient = connectionClient;
        this.networkStatusProvider = networkStatusProvider;
        this.clientConfiguration = clientConfiguration;
        this.authenticationHelper = authenticationHelper;
        this.debug = debug;
        this.timeout = timeout;
        connectionClient.setFollowRedirects(followRedirects);
    }

    /**
     * Changes the flag on the whole ConnectionClient, not just on requests sent by this object.
     */
    public void setFollowRedirects(boolean followRedirects) {
        connectionClient.setFollowRedirects(followRedirects);
    }

    public HttpResponseData get(HttpRequestData data) throws IOException {
        return send(new HttpGet(data.getUrl()), data);
    }

    public HttpResponseData post(HttpRequestData data) throws IOException {
        HttpPost post = new HttpPost(data.getUrl());
        // A null body sends a POST with no entity; any body is encoded as UTF-8.
        if (data.getBody() != null) {
            post.setEntity(new StringEntity(data.getBody(), "UTF-8"));
        }
        return send(post, data);
    }

    public HttpResponseData delete(HttpRequestData data) throws IOException {
        return send(new HttpDelete(data.getUrl()), data);
    }

    /**
     * A POST when the data has a body, else a GET.
     */
    public HttpResponseData execute(HttpRequestData data) throws IOException {
        // Example: data whose body is "{}" goes out as a POST. A DELETE is sent only through
        // delete or executeDelete.
        return data.getBody() != null ? post(data) : get(data);
    }

    public HttpResponseData executeGet(HttpRequestData data) throws IOException {
        return get(data);
    }

    public HttpResponseData executePost(HttpRequestData data) throws IOException {
        return post(data);
    }

    public HttpResponseData executeDelete(HttpRequestData data) throws IOException {
        return delete(data);
    }

    private HttpResponseData send(HttpRequestBase request, HttpRequestData data) throws IOException {
        // A null provider counts as online. The ConnectionClient checks offline mode again when
        // the request is sent.
        if (networkStatusProvider != null && networkStatusProvider.isInOfflineMode()) {
            throw new IOException("offline mode");
        }
        applyDefaultHeaders(request);
        // request.setHeader replaces any header of the same name, so a data header overrides a
        // default one.
        for (Map.Entry<String, String> header : data.getHeaders().entrySet()) {
            request.setHeader(header.getKey(), header.getValue());
        }
        // Removal is checked without regard to case. A token from either source replaces an
        // Authorization header the data set itself; that header survives only when no token is
        // found.
        if (!data.isHeaderRemoved("Authorization")) {
            // An explicit token takes priority over the signed-in user's token and also turns off
            // the 401 retry below.
            if (data.getAuthToken() != null) {
                request.setHeader("Authorization", authorization(data.getAuthToken()));
            } else {
                applyAuthHeaders(request);
            }
        }
        HttpResponse response = connectionClient.execute(request);
        if (debug) {
            log.d(TAG, "%s %s -> %d", request.getMethod(), request.getURI(), response.getStatusLine().getStatusCode());
        }
        // The retry happens at most once, only for requests that use the signed-in user's token,
        // and only when the helper allows it. If waitForAuth returns false, the 401 response is
        // returned as it is.
        if (response.getStatusLine().getStatusCode() == 401 && data.getAuthToken() == null
                && authenticationHelper != null && authenticationHelper.isAuthRetryPermitted()) {
            try {
                if (authenticationHelper.waitForAuth()) {
                    // The first response's body is drained so its pooled connection is freed
                    // before the same request object is sent again with the new token.
                    new HttpResponseData(response).release();
                    applyAuthHeaders(request);
                    response = connectionClient.execute(request);
                }
            } catch (InterruptedException e) {
                new HttpResponseData(response).release();
                // Sets the interrupt flag again before turning the interruption into an
                // IOException, so callers higher up can still see it.
                Thread.currentThread().interrupt();
                throw new IOException("interrupted while signing in again", e);
            }
        }
        return new HttpResponseData(response);
    }

    /**
     * Adds the client's own headers.
     */
    public void applyDefaultHeaders(HttpRequestBase request) {
        if (clientConfiguration != null) {
            clientConfiguration.configureRequest(request);
        }
    }

    /**
     * Adds the signed-in user's token, when there is one.
     */
    public void applyAuthHeaders(HttpRequestBase request) {
        // A null helper or a null token leaves the request without an Authorization header, and no
        // error is raised.
        String token = authenticationHelper == null ? null : authenticationHelper.getAuthenticationToken();
        if (token != null) {
            request.setHeader("Authorization", authorization(token));
        }
    }

    private static String authorization(String token) {
        // Example: token abc gives NWB token="abc" authVersion="1.0".
        return "NWB token=\"" + token + "\" authVersion=\"1.0\"";
    }

    public void release(HttpResponseData response) {
        if (response != null) {
            response.release();
        }
    }

    /**
     * Same as release; both accept null.
     */
    public void close(HttpResponseData response) {
        release(response);
    }

    /**
     * Gives back the connection of a response read directly from the ConnectionClient.
     */
    public void releaseHttpResponse(HttpResponse response) {
        // Wraps the response only to reuse the draining in release; a null response is ignored.
        if (response != null) {
            new HttpResponseData(response).release();
        }
    }
}
