package com.minonia.android.transport.http;

import com.minonia.android.transport.NetworkStatusProvider;
import com.minonia.util.Log;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

/**
 * Makes pooled Apache HTTP clients with the given timeout (ms). In offline mode a request
 * fails at once with an IOException.
 */
public class ConnectionClientFactoryImpl implements ConnectionClientFactory {
    private final Log log;
    private final NetworkStatusProvider networkStatusProvider;
    private final HttpRequestHelper httpRequestHelper;
    private final boolean debug;
    private final int timeout;

    public ConnectionClientFactoryImpl(Log log, NetworkStatusProvider networkStatusProvider,
            HttpRequestHelper httpRequestHelper, boolean debug, int timeout) {
        this.log = log;
        this.networkStatusProvider = networkStatusProvider;
        this.httpRequestHelper = httpRequestHelper;
        this.debug = debug;
        this.timeout = timeout;
    }

    @Override
    public ConnectionClient createConnectionClient() {
        final CloseableHttpClient client = HttpClients.custom().useSystemProperties().setMaxConnTotal(20)
                .setMaxConnPerRoute(10).build();
        return new ConnectionClient() {
            private volatile boolean followRedirects;

            private HttpClientContext context() throws IOException {
                if (networkStatusProvider != null && networkStatusProvider.isInOfflineMode()) {
                    throw new IOException("no network");
                }
                HttpClientContext context = HttpClientContext.create();
                context.setRequestConfig(RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout)
                        .setRedirectsEnabled(followRedirects).build());
                return context;
            }

            @Override
            public HttpResponse execute(HttpUriRequest request) throws IOException {
                if (debug) {
                    log.d("ConnectionClient", "%s %s", request.getMethod(), request.getURI());
                }
                return client.execute(request, context());
            }

            @Override
            public HttpResponse execute(HttpHost host, HttpRequest request) throws IOException {
                return client.execute(host, request, context());
            }

            @Override
            public void setFollowRedirects(boolean follow) {
                followRedirects = follow;
            }
        };
    }
}
