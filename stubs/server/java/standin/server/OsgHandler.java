/*
 * Stand-in for the OSG content service: content by content token, in OSG JSON
 * {checksum, contentToken, size, name, contentType, links[{rel,href}]}.
 *   GET /osg/user/{uid}/content/{contentToken}          -> the bytes (200, or 206 with Range)
 *   GET /osg/user/{uid}/content/{contentToken}/meta     -> content JSON
 *   POST /osg/user/{uid}/content                         -> 201 content JSON (the body is the content)
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

public class OsgHandler extends BaseHandler {

    public OsgHandler(Store store) {
        super(store);
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        if (requireUser(exchange) == null) {
            return;
        }
        String[] parts = path.replaceFirst("^/user/[^/]+/?", "").split("/");
        if (parts.length == 1 && parts[0].equals("content") && exchange.getRequestMethod().equals("POST")) {
            Store.Node stored = new Store.Node("osg", "/" + java.util.UUID.randomUUID(), false);
            stored.content = readBody(exchange);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                stored.mimeType = type;
            }
            stored.contentToken = stored.getName();
            store.byContentToken.put(stored.contentToken, stored);
            send(exchange, 201, "application/json", "{\"checksum\":null,\"contentToken\":" + json(stored.contentToken)
                    + ",\"size\":" + stored.content.length + ",\"name\":" + json(stored.contentToken) + ",\"contentType\":"
                    + json(stored.mimeType) + ",\"links\":[{\"rel\":\"content\",\"href\":" + json(path + "/" + stored.contentToken)
                    + "}]}");
            return;
        }
        Store.Node node = parts.length > 1 && parts[0].equals("content") ? store.byContentToken.get(parts[1]) : null;
        if (node == null) {
            send(exchange, 404, "application/json", "{\"error\":{\"code\":404,\"message\":\"not found\"}}");
        } else if (parts.length > 2 && parts[2].equals("meta")) {
            send(exchange, 200, "application/json", "{\"checksum\":null,\"contentToken\":" + json(node.contentToken)
                    + ",\"size\":" + node.content.length + ",\"name\":" + json(node.getName())
                    + ",\"contentType\":" + json(node.mimeType) + ",\"links\":[{\"rel\":\"content\",\"href\":"
                    + json(path.replace("/meta", "")) + "}]}");
        } else {
            DvHandler.sendContent(exchange, node, store);
        }
    }
}
