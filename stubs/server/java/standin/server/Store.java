/*
 * Stand-in server's store: users and their tokens, and per user the files and folders (with content),
 * keyed by repository and path. Handlers of other areas keep their own maps here.
 */
package standin.server;

import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Store {

    /** A file or a folder of one repository. */
    private static final java.util.concurrent.atomic.AtomicLong NEXT_ID = new java.util.concurrent.atomic.AtomicLong();

    public static class Node {
        public final String repository;
        public final String path;
        public final boolean folder;
        public byte[] content = new byte[0];
        public String mimeType = "application/octet-stream";
        public String contentToken;
        public long lastModified = System.currentTimeMillis();
        public final Map<String, String> attributes = new TreeMap<>();
        /** The file's number, by which a client marks it (favorite). */
        public final long id = NEXT_ID.incrementAndGet();

        Node(String repository, String path, boolean folder) {
            this.repository = repository;
            this.path = path;
            this.folder = folder;
        }

        public String getName() {
            int i = path.lastIndexOf('/');
            return i < 0 ? path : path.substring(i + 1);
        }

        public String getParentPath() {
            int i = path.lastIndexOf('/');
            return i <= 0 ? "/" : path.substring(0, i);
        }
    }

    /** user name -> password */
    public final Map<String, String> passwords = new ConcurrentHashMap<>();
    /** access token -> user name */
    public final Map<String, String> accessTokens = new ConcurrentHashMap<>();
    /** refresh (context) token -> user name */
    public final Map<String, String> refreshTokens = new ConcurrentHashMap<>();
    /** user -> (repository + ":" + path) -> node */
    public final Map<String, Map<String, Node>> nodes = new ConcurrentHashMap<>();
    /** content token -> node */
    public final Map<String, Node> byContentToken = new ConcurrentHashMap<>();
    /** Free-form per-area maps for other handlers (messages, contacts, shares...). */
    public final Map<String, Map<String, Object>> areas = new ConcurrentHashMap<>();

    /** While set, the link is slow: a file's content comes a hundredth at a time, one every 100 ms. */
    public volatile boolean slow;

    public Map<String, Object> area(String name) {
        return areas.computeIfAbsent(name, k -> new ConcurrentHashMap<>());
    }

    /** Issues a new access token for the user. */
    public String issueAccessToken(String user) {
        String token = UUID.randomUUID().toString();
        accessTokens.put(token, user);
        return token;
    }

    public String issueRefreshToken(String user) {
        String token = UUID.randomUUID().toString();
        refreshTokens.put(token, user);
        return token;
    }

    public synchronized Map<String, Node> nodesOf(String user) {
        Map<String, Node> map = nodes.get(user);
        if (map == null) {
            map = new TreeMap<>();
            nodes.put(user, map);
            put(user, new Node("Device", "/", true));
        }
        return map;
    }

    public synchronized Node get(String user, String repository, String path) {
        return nodesOf(user).get(repository + ":" + normalize(path));
    }

    public synchronized void put(String user, Node node) {
        nodesOf(user).put(node.repository + ":" + node.path, node);
        if (node.contentToken != null) {
            byContentToken.put(node.contentToken, node);
        }
    }

    public synchronized Node remove(String user, String repository, String path) {
        String p = normalize(path);
        Node removed = nodesOf(user).remove(repository + ":" + p);
        nodesOf(user).keySet().removeIf(k -> k.startsWith(repository + ":" + (p.endsWith("/") ? p : p + "/")));
        return removed;
    }

    public static String normalize(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        String p = path.startsWith("/") ? path : "/" + path;
        return p.length() > 1 && p.endsWith("/") ? p.substring(0, p.length() - 1) : p;
    }
}
