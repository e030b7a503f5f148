/*
 * Drives HttpRequest against a com.sun HttpServer bound to a free loopback port, with an
 * AuthenticationHelper and a NetworkStatusProvider built inline for each request object. The
 * server's handler records each request in seen as its method, URI and Authorization value. It
 * echoes the request body after "hello " and answers 401 to any request that still carries the
 * quoted old token. waitForAuth swaps token to the new value, so a permitted retry reaches the
 * server with a token it accepts. Each test then checks the returned status and the recorded
 * lines.
 */
package com.minonia.android.transport.http;

import static org.junit.Assert.assertEquals;

import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.android.transport.NetworkStatusProvider;
import com.minonia.util.LogImpl;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Requests over real HTTP to a loopback server: query and token headers, the retry after a new
 * sign-in, and requests sent without the token.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpRequestTest {

    private HttpServer server;
    private final List<String> seen = new ArrayList<String>();
    /**
     * Starts as the rejected value in every test, since JUnit builds a new instance for each test
     * method; waitForAuth changes it.
     */
    private String token = "old";
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, which is read back into base; a backlog of 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dv/", exchange -> {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + auth);
            byte[] body = ("hello " + IOUtils.toString(exchange.getRequestBody(), "UTF-8")).getBytes("UTF-8");
            // Only the exact quoted old token gets 401. A missing header (null) or the new token
            // gets 200, and the echoed body is sent in both cases.
            exchange.sendResponseHeaders(auth != null && auth.contains("\"old\"") ? 401 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/dv/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * retryPermitted decides whether HttpRequest may try again after a 401. The helper returns the
     * live token field, so a change made by waitForAuth shows on the next attempt.
     */
    private HttpRequest httpRequest(final boolean retryPermitted) {
        AuthenticationHelper helper = new AuthenticationHelper() {
            public String getAuthenticationToken() {
                return token;
            }

            public String getXvlHeader(String value) {
                return value;
            }

            public boolean isAuthRetryPermitted() {
                return retryPermitted;
            }

            public boolean waitForAuth() {
                token = "new";
                return true;
            }
        };
        NetworkStatusProvider online = new NetworkStatusProvider() {
            public boolean isInOfflineMode() {
                return false;
            }

            public boolean isWifiConnected() {
                return true;
            }
        };
        ConnectionClient client = new ConnectionClientFactoryImpl(new LogImpl(), online, null, false, 5000)
                .createConnectionClient();
        return new HttpRequest(new LogImpl(), client, online, null, helper, false, false, 443, 5000, 1000, 7, null);
    }

    @Test
    public void retriesOnceWithTheNewTokenAfterA401() throws IOException {
        HttpRequestData data = new HttpRequestData(base + "search");
        data.addQueryParam("query", "my photos");
        data.setBody("q");
        // Expected trace: the first POST with the old token gets 401, waitForAuth sets the new
        // one, and the second POST gets 200 and the echoed body. The space in the query is sent as
        // %20.
        HttpResponseData response = httpRequest(true).execute(data);
        assertEquals(200, response.getStatusCode());
        assertEquals("hello q", IOUtils.toString(response.getInputStream(), "UTF-8"));
        assertEquals("POST /dv/search?query=my%20photos NWB token=\"old\" authVersion=\"1.0\"", seen.get(0));
        assertEquals("POST /dv/search?query=my%20photos NWB token=\"new\" authVersion=\"1.0\"", seen.get(1));
    }

    @Test
    public void withoutRetryThe401IsReturned() throws IOException {
        HttpResponseData response = httpRequest(false).get(new HttpRequestData(base + "files"));
        assertEquals(401, response.getStatusCode());
        assertEquals(1, seen.size());
    }

    @Test
    public void removedAuthorizationIsNotSent() throws IOException {
        HttpRequestData data = new HttpRequestData(base + "config");
        data.removeHeader("Authorization");
        assertEquals(200, httpRequest(true).get(data).getStatusCode());
        assertEquals("GET /dv/config null", seen.get(0));
    }
}
