/*
 * Stand-in server: the common part of every area's handler (reading requests, checking the access
 * token, writing answers). Subclasses implement handle(Exchange).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class BaseHandler implements HttpHandler {

    private static final Pattern NWB_TOKEN = Pattern.compile("token=\"([^\"]*)\"");

    protected final Store store;

    protected BaseHandler(Store store) {
        this.store = store;
    }

    /** Handles one request; may throw, which answers 500. */
    protected abstract void handle(HttpExchange exchange, String path) throws Exception;

    @Override
    public final void handle(HttpExchange exchange) throws IOException {
        try {
            handle(exchange, exchange.getRequestURI().getPath().substring(exchange.getHttpContext().getPath().length()));
        } catch (Exception e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        } finally {
            exchange.close();
        }
    }

    /** The user of the request's token, or null after answering 401. */
    protected String requireUser(HttpExchange exchange) throws IOException {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        String token = null;
        if (header != null) {
            Matcher m = NWB_TOKEN.matcher(header);
            token = m.find() ? m.group(1) : header.replaceFirst("(?i)^bearer\\s+", "");
        }
        String user = token == null ? null : store.accessTokens.get(token);
        if (user == null) {
            send(exchange, 401, "application/xml", "<error code=\"401\"><message>Unauthorized</message></error>");
        }
        return user;
    }

    protected static byte[] readBody(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    protected static Map<String, String> query(HttpExchange exchange) throws IOException {
        Map<String, String> result = new LinkedHashMap<>();
        String q = exchange.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
                result.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return result;
    }

    /** Form fields of a POST body (application/x-www-form-urlencoded). */
    protected static Map<String, String> form(byte[] body) throws IOException {
        Map<String, String> result = new LinkedHashMap<>();
        String s = new String(body, StandardCharsets.UTF_8);
        if (!s.isEmpty()) {
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                result.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"),
                        i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
            }
        }
        return result;
    }

    protected static void send(HttpExchange exchange, int status, String contentType, String body) throws IOException {
        send(exchange, status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    protected static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    protected static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    protected static String json(String s) {
        return s == null ? "null" : "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }
}
