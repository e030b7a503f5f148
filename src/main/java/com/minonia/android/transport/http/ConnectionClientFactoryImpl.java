/*
 * Each call to createConnectionClient builds an Apache HttpClient with its own connection pool and
 * wraps it as a ConnectionClient. Every request gets a fresh context. The context first refuses
 * the request in offline mode, then sets the connect and socket timeouts and the current redirect
 * choice, so a change to following redirects applies from the next request on. HTTPS connections
 * go through TlsSocketFactory, which uses the platform's default TLS sockets and, after the
 * handshake, checks the server certificate against the host name.
 */
package com.minonia.android.transport.http;

import com.minonia.android.transport.NetworkStatusProvider;
import com.minonia.util.Log;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.protocol.HttpClientContext;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.LayeredConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.protocol.HttpContext;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Makes pooled Apache HTTP clients with the given timeout (ms). In offline mode a request
 * fails at once with an IOException.
 */
public class ConnectionClientFactoryImpl implements ConnectionClientFactory {
    private final Log log;
    /**
     * May be null; then no request is refused as offline.
     */
    private final NetworkStatusProvider networkStatusProvider;
    private final HttpRequestHelper httpRequestHelper;
    /**
     * Only the single-argument execute logs when this is set.
     */
    private final boolean debug;
    /**
     * Milliseconds, used as both the connect and the socket timeout of every request.
     */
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
        // Plain sockets serve http and TlsSocketFactory serves https; no other scheme has a
        // factory registered.
        Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
                .register("http", PlainConnectionSocketFactory.getSocketFactory())
                .register("https", new TlsSocketFactory()).build();
        PoolingHttpClientConnectionManager connectionManager = new PoolingHttpClientConnectionManager(registry);
        // Allows up to 20 open connections in all and 10 to any one route. Further requests wait
        // for a connection to come back, which happens when a response's body is released.
        connectionManager.setMaxTotal(20);
        connectionManager.setDefaultMaxPerRoute(10);
        final CloseableHttpClient client = HttpClients.custom().setConnectionManager(connectionManager).build();
        return new ConnectionClient() {
            // Volatile because setFollowRedirects may run on a different thread than execute. It
            // starts false, so redirects stay off until set.
            private volatile boolean followRedirects;

            // Built per request so that offline mode and the redirect flag are read at send time;
            // throwing here means no connection is attempted.
            private HttpClientContext context() throws IOException {
                if (networkStatusProvider != null && networkStatusProvider.isInOfflineMode()) {
                    throw new IOException("no network");
                }
                HttpClientContext context = HttpClientContext.create();
                // Example: with timeout 30000, a host that does not accept the connection within
                // 30 s, or goes 30 s without sending data, makes the call fail with an
                // IOException.
                context.setRequestConfig(RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout)
                        .setRedirectsEnabled(followRedirects).build());
                return context;
            }

            @Override
            public HttpResponse execute(HttpUriRequest request) throws IOException {
                if (debug) {
                    log.d("ConnectionClient", "%s %s", request.getMethod(), request.getURI());
                }
                // The context is built after the log line, so in debug mode a request refused as
                // offline is still logged.
                return client.execute(request, context());
            }

            @Override
            public HttpResponse execute(HttpHost host, HttpRequest request) throws IOException {
                // Unlike the other execute, this one never logs.
                return client.execute(host, request, context());
            }

            @Override
            public void setFollowRedirects(boolean follow) {
                followRedirects = follow;
            }
        };
    }

    /**
     * TLS sockets from the platform's default factory, checked against the host name. (Apache's
     * own SSL factory clashes with the old org.apache.http classes Android ships.)
     */
    static class TlsSocketFactory implements LayeredConnectionSocketFactory {
        /**
         * Taken once, when the TlsSocketFactory is made, which happens once per created client.
         */
        private final SSLSocketFactory factory = (SSLSocketFactory) SSLSocketFactory.getDefault();

        @Override
        public Socket createSocket(HttpContext context) throws IOException {
            // Returns an unconnected TLS socket; connectSocket connects it and runs the handshake.
            return factory.createSocket();
        }

        @Override
        public Socket connectSocket(int connectTimeout, Socket socket, HttpHost host, InetSocketAddress remoteAddress,
                InetSocketAddress localAddress, HttpContext context) throws IOException {
            // The pool may pass in a socket it got from createSocket; otherwise one is made here.
            Socket sock = socket != null ? socket : createSocket(context);
            if (localAddress != null) {
                sock.bind(localAddress);
            }
            sock.connect(remoteAddress, connectTimeout);
            // A TLS socket gets its handshake and host check at once. A plain socket is first
            // wrapped in TLS by createLayeredSocket, which checks it as well. The host name is
            // checked rather than the resolved address, because certificates name hosts.
            return sock instanceof SSLSocket ? verify((SSLSocket) sock, host.getHostName()) : createLayeredSocket(sock, host.getHostName(), remoteAddress.getPort(), context);
        }

        @Override
        public Socket createLayeredSocket(Socket socket, String target, int port, HttpContext context) throws IOException {
            // With autoClose set to true, closing the TLS socket also closes the socket beneath
            // it.
            return verify((SSLSocket) factory.createSocket(socket, target, port, true), target);
        }

        /**
         * The handshake must come first, since the session holds the peer's certificate only after
         * it. On a mismatch the socket is closed before the exception, so no connection is left
         * open.
         */
        private static Socket verify(SSLSocket socket, String host) throws IOException {
            socket.startHandshake();
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(host, socket.getSession())) {
                socket.close();
                throw new IOException("certificate does not match " + host);
            }
            return socket;
        }
    }
}
