/*
 * Stand-in for the DV storage service: repositories, folders and files of the signed-in user, with
 * content upload and ranged download, in the DV XML the app's parsers read
 * (namespace a = alternate.bridato.com/ns/1.0).
 *   GET    /dv/user/{uid}/repository                              -> <repositories>
 *   GET    /dv/user/{uid}/repository/{repo}/folder?path=&start=&count= -> <folder totalCount>
 *   POST   /dv/user/{uid}/repository/{repo}/folder?path=          -> 201 <folder>
 *   GET    /dv/user/{uid}/repository/{repo}/file?path=            -> <file>
 *   PUT    /dv/user/{uid}/repository/{repo}/file/content?path=    -> 201 <file> (body is the content)
 *   GET    /dv/user/{uid}/repository/{repo}/file/content?path=    -> 200 | 206 with Range: bytes=N-
 *   DELETE /dv/user/{uid}/repository/{repo}/(file|folder)?path=   -> 204 | 404
 *   PUT    .../file/content?path=&offset=&complete=               -> chunked upload: 200 <upload offset> until complete, then 201 <file>
 *   GET|POST|DELETE /dv/user/{uid}/repository/{repo}/info         -> <repository> | 404; create; delete
 *   GET    /dv/user/{uid}/repository/{repo}/usage                 -> <usage> of that repository
 *   GET    /dv/user/{uid}/repository/{repo}/summary?query=&field= -> <summaryResults> of field's values among the matching files
 *          (&range=true: the months of their versionCreated dates, newest first)
 *   GET    /dv/user/{uid}/repository/{repo}/search?query=&sort=    -> <searchResults> of the repository's files matching query
 *   GET    /dv/user/{uid}/search?query=&sort=&start=&count=       -> <searchResults> of the user's files matching query; start and count also as headers
 *          query: terms joined by AND / OR (AND first), in parentheses or not: contentType:image/* (a glob),
 *          file:true, favorite:true, dataType:File|Folder, extension:(pdf OR txt), name:"text" (name:text* a prefix),
 *          versionCreated:[2026-01-01T00:00:00.000Z TO 2026-01-31T23:59:59.000Z] (UTC, both ends included)
 *          and bare words (the name holds it);
 *          sort: field+asc|desc, fields name, versionCreated, lastModified, size.
 *   POST   /dv/user/{uid}/repository/{repo}/move?to=&path=&keepSource= <paths><path/>*  -> <folder> of what arrived
 *   POST   /dv/user/{uid}/file/{id}?favorite=true|false          -> 204 | 404 (files carry <id> and the Favorite attribute)
 *   GET    /dv/user/{uid}/usage                                   -> <usage>
 *   POST   /dv/user/{uid}/groupspace?name=&maxSize=               -> 201 <groupspace> (a shared repository)
 *   PUT    /dv/user/{uid}/groupspace/{id}?name=&maxSize=          -> <groupspace>
 *   DELETE /dv/user/{uid}/groupspace/{id}                         -> 204 (the owner deletes it, a member leaves it)
 *   /dv/user/{uid}/messages/... and /dv/user/{uid}/calendar/... -> MmHandler, CalendarHandler
 * Paths name the repository's owner; a groupspace member's token opens the owner's groupspace repository.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class DvHandler extends BaseHandler {

    public static final String NS = "alternate.bridato.com/ns/1.0";
    public static final long QUOTA = 5L * 1024 * 1024 * 1024;

    /** The calling user's repository base, for the links of the files a request describes. */
    static final ThreadLocal<String> BASE = new ThreadLocal<>();

    public DvHandler(Store store) {
        super(store);
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        String caller = requireUser(exchange);
        if (caller == null) {
            return;
        }
        String owner = path.matches("^/user/[^/]+.*") ? path.split("/")[2] : caller;
        String[] parts = path.replaceFirst("^/user/[^/]+/?", "").split("/");
        Map<String, String> q = query(exchange);
        String method = exchange.getRequestMethod();
        if (parts[0].equals("groupspace")) {
            CsHandler.groupspaceRequest(store, exchange, caller, parts, q, method);
            return;
        }
        if (parts[0].equals("messages")) {
            // The app's message store reaches the MM endpoints under the DV base.
            new MmHandler(store).handle(exchange, path);
            return;
        }
        if (parts[0].equals("calendar")) {
            new CalendarHandler(store).handle(exchange, path);
            return;
        }
        String user = caller;
        if (!owner.equals(caller) && parts.length > 1 && parts[0].equals("repository")
                && CsHandler.isMember(store, parts[1], caller)) {
            user = owner;
        }
        BASE.set("http://" + exchange.getRequestHeaders().getFirst("Host") + "/dv/user/" + user + "/repository/");
        if (parts[0].equals("search")) {
            search(exchange, user, null, q);
            return;
        }
        if (parts[0].equals("usage")) {
            sendUsage(exchange, user, null);
            return;
        }
        if (parts[0].equals("file") && parts.length == 2 && method.equals("POST")) {
            setFavorite(exchange, user, Long.parseLong(parts[1]), q);
            return;
        }
        if (!parts[0].equals("repository")) {
            send(exchange, 404, "application/xml", error(404, "unknown " + path));
            return;
        }
        if (parts.length == 1) {
            StringBuilder sb = new StringBuilder("<repositories>");
            List<String> seen = new ArrayList<>();
            for (Store.Node n : store.nodesOf(user).values()) {
                if (!seen.contains(n.repository)) {
                    seen.add(n.repository);
                    sb.append("<repository><name>").append(xml(n.repository)).append("</name></repository>");
                }
            }
            send(exchange, 200, "application/xml", sb.append("</repositories>").toString());
            return;
        }
        String repo = parts[1];
        String kind = parts.length > 2 ? parts[2] : "folder";
        if (kind.equals("info")) {
            repositoryRequest(exchange, user, repo, method);
            return;
        }
        if (kind.equals("usage")) {
            sendUsage(exchange, user, repo);
            return;
        }
        if (kind.equals("search")) {
            search(exchange, user, repo, q);
            return;
        }
        if (kind.equals("summary")) {
            summary(exchange, user, repo, q);
            return;
        }
        if (kind.equals("move")) {
            move(exchange, user, repo, q);
            return;
        }
        boolean content = parts.length > 3 && parts[3].equals("content");
        String nodePath = Store.normalize(q.get("path"));
        Store.Node node = store.get(user, repo, nodePath);
        if (method.equals("DELETE")) {
            send(exchange, store.remove(user, repo, nodePath) == null ? 404 : 204, null, new byte[0]);
            return;
        }
        if (kind.equals("folder") && method.equals("POST")) {
            if (node == null) {
                node = new Store.Node(repo, nodePath, true);
                store.put(user, node);
                putParents(user, node);
            }
            send(exchange, 201, "application/xml", describe(node, ""));
            return;
        }
        if (kind.equals("file") && content && (method.equals("PUT") || method.equals("POST")) && q.containsKey("offset")) {
            uploadChunk(exchange, user, repo, nodePath, q);
            return;
        }
        if (kind.equals("file") && content && (method.equals("PUT") || method.equals("POST"))) {
            Store.Node file = new Store.Node(repo, nodePath, false);
            file.content = readBody(exchange);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null) {
                file.mimeType = type;
            }
            file.contentToken = UUID.randomUUID().toString();
            store.put(user, file);
            putParents(user, file);
            send(exchange, 201, "application/xml", describe(file, ""));
            return;
        }
        if (node == null) {
            send(exchange, 404, "application/xml", error(404, "not found " + nodePath));
            return;
        }
        if (content) {
            sendContent(exchange, node, store);
        } else if (node.folder) {
            sendFolder(exchange, user, node, q);
        } else {
            send(exchange, 200, "application/xml", describe(node, ""));
        }
    }

    private void sendUsage(HttpExchange exchange, String user, String repo) throws Exception {
        long used = 0;
        int files = 0;
        int folders = 0;
        for (Store.Node n : store.nodesOf(user).values()) {
            if (repo == null || n.repository.equals(repo)) {
                used += n.content.length;
                if (n.folder) {
                    folders++;
                } else {
                    files++;
                }
            }
        }
        Map<String, Object> gs = repo == null ? null : CsHandler.groupspace(store, repo);
        long quota = gs != null ? (Long) gs.get("maxSize") : QUOTA;
        send(exchange, 200, "application/xml", "<usage><quota>" + quota + "</quota><used>" + used + "</used><fileCount>" + files
                + "</fileCount><folderCount>" + folders + "</folderCount></usage>");
    }

    private void repositoryRequest(HttpExchange exchange, String user, String repo, String method) throws Exception {
        boolean exists = store.get(user, repo, "/") != null;
        if (method.equals("POST")) {
            readBody(exchange);
            if (!exists) {
                store.put(user, new Store.Node(repo, "/", true));
            }
            send(exchange, 201, "application/xml", "<repository><name>" + xml(repo) + "</name></repository>");
        } else if (!exists) {
            send(exchange, 404, "application/xml", error(404, "no repository " + repo));
        } else if (method.equals("DELETE")) {
            store.nodesOf(user).keySet().removeIf(k -> k.startsWith(repo + ":"));
            send(exchange, 204, null, new byte[0]);
        } else {
            send(exchange, 200, "application/xml", "<repository><name>" + xml(repo) + "</name></repository>");
        }
    }

    /** The files of repo (of every repository for null) that match the query, sorted, one page of them. */
    private void search(HttpExchange exchange, String user, String repo, Map<String, String> q) throws Exception {
        Query query = new Query(q.getOrDefault("query", ""));
        List<Store.Node> found = new ArrayList<>();
        for (Store.Node n : store.nodesOf(user).values()) {
            if ((repo == null || n.repository.equals(repo)) && !n.folder && query.matches(n)) {
                found.add(n);
            }
        }
        String[] sort = q.getOrDefault("sort", "name+asc").split("[+ ,]");
        java.util.Comparator<Store.Node> order = sort[0].equals("size") ? java.util.Comparator.comparingInt(n -> n.content.length)
                : sort[0].equals("versionCreated") || sort[0].equals("lastModified") ? java.util.Comparator.comparingLong(n -> n.lastModified)
                : java.util.Comparator.comparing(n -> n.getName().toLowerCase());
        found.sort(sort.length > 1 && sort[1].equals("desc") ? order.reversed() : order);
        // The app's search sends its page as the headers start and count rather than in the query.
        String startText = q.containsKey("start") ? q.get("start") : exchange.getRequestHeaders().getFirst("start");
        String countText = q.containsKey("count") ? q.get("count") : exchange.getRequestHeaders().getFirst("count");
        int start = startText != null ? Math.max(1, Integer.parseInt(startText)) : 1;
        int count = countText != null ? Integer.parseInt(countText) : found.size();
        StringBuilder sb = new StringBuilder();
        for (int i = start - 1; i < Math.min(found.size(), start - 1 + count); i++) {
            sb.append(describe(found.get(i), ""));
        }
        send(exchange, 200, "application/xml", "<searchResults xmlns:a=\"" + NS + "\" totalCount=\"" + found.size() + "\">" + sb + "</searchResults>");
    }

    /** Marks (favorite=true) or unmarks the user's file of that id as a favorite: 204, or 404. */
    private void setFavorite(HttpExchange exchange, String user, long id, Map<String, String> q) throws Exception {
        for (Store.Node n : store.nodesOf(user).values()) {
            if (n.id == id && !n.folder) {
                n.attributes.put("favorite", String.valueOf(Boolean.parseBoolean(q.get("favorite"))));
                send(exchange, 204, null, new byte[0]);
                return;
            }
        }
        send(exchange, 404, "application/xml", error(404, "no file " + id));
    }

    /**
     * The values that one attribute (field: artist, album, genre) takes among the files matching query, with their counts;
     * with range=true, the months (a date field, versionCreated) that hold them, newest first, each named by its first
     * moment in UTC as dd/MM/yyyy hh:mm aa.
     */
    private void summary(HttpExchange exchange, String user, String repo, Map<String, String> q) throws Exception {
        Query query = new Query(q.getOrDefault("query", ""));
        String field = q.getOrDefault("field", "");
        boolean months = "true".equals(q.get("range"));
        java.util.TreeMap<String, Integer> counts = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        java.util.TreeMap<Long, Integer> monthCounts = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
        for (Store.Node n : store.nodesOf(user).values()) {
            if ((repo == null || n.repository.equals(repo)) && !n.folder && query.matches(n)) {
                if (months) {
                    java.util.Calendar month = java.util.Calendar.getInstance(TimeZone.getTimeZone("UTC"), Locale.US);
                    month.setTimeInMillis(n.lastModified);
                    month.set(month.get(java.util.Calendar.YEAR), month.get(java.util.Calendar.MONTH), 1, 0, 0, 0);
                    month.set(java.util.Calendar.MILLISECOND, 0);
                    monthCounts.merge(month.getTimeInMillis(), 1, Integer::sum);
                    continue;
                }
                for (Map.Entry<String, String> attribute : n.attributes.entrySet()) {
                    if (attribute.getKey().equalsIgnoreCase(field)) {
                        counts.merge(attribute.getValue(), 1, Integer::sum);
                    }
                }
            }
        }
        Map<String, Integer> values = counts;
        if (months) {
            SimpleDateFormat name = new SimpleDateFormat("dd/MM/yyyy hh:mm aa", Locale.US);
            name.setTimeZone(TimeZone.getTimeZone("UTC"));
            values = new java.util.LinkedHashMap<>();
            for (Map.Entry<Long, Integer> month : monthCounts.entrySet()) {
                values.put(name.format(new Date(month.getKey())), month.getValue());
            }
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> value : values.entrySet()) {
            sb.append("<summaryResult><value>").append(xml(value.getKey())).append("</value><count>")
                    .append(value.getValue()).append("</count></summaryResult>");
        }
        send(exchange, 200, "application/xml", "<summaryResults xmlns:a=\"" + NS + "\" totalCount=\"" + values.size() + "\">" + sb + "</summaryResults>");
    }

    /** A parsed search query: AND binds before OR; a term is field:value, field:(a OR b) or a bare word. */
    static final class Query {
        private final List<String> tokens = new ArrayList<>();
        private int at;
        private final Node root;

        interface Node {
            boolean test(Store.Node n);
        }

        Query(String text) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"[^\"]*\"|[()]|[^\\s()+:]+:\"[^\"]*\"|[^\\s()+]+").matcher(text.replace('+', ' '));
            while (m.find()) {
                tokens.add(m.group());
            }
            root = tokens.isEmpty() ? n -> true : or();
        }

        boolean matches(Store.Node n) {
            return root.test(n);
        }

        private Node or() {
            Node left = and();
            while (at < tokens.size() && tokens.get(at).equalsIgnoreCase("OR")) {
                at++;
                Node l = left, r = and();
                left = n -> l.test(n) || r.test(n);
            }
            return left;
        }

        private Node and() {
            Node left = term();
            while (at < tokens.size() && !tokens.get(at).equals(")") && !tokens.get(at).equalsIgnoreCase("OR")) {
                if (tokens.get(at).equalsIgnoreCase("AND")) {
                    at++;
                }
                Node l = left, r = term();
                left = n -> l.test(n) && r.test(n);
            }
            return left;
        }

        private Node term() {
            String token = tokens.get(at++);
            if (token.equals("(")) {
                Node inner = or();
                at++;
                return inner;
            }
            int colon = token.indexOf(':');
            if (colon < 0) {
                String word = token.replace("\"", "").toLowerCase();
                return n -> n.getName().toLowerCase().contains(word);
            }
            String field = token.substring(0, colon);
            String value = token.substring(colon + 1).replace("\"", "");
            if (value.isEmpty() && at < tokens.size() && tokens.get(at).equals("(")) {
                at++;
                List<String> values = new ArrayList<>();
                while (at < tokens.size() && !tokens.get(at).equals(")")) {
                    String v = tokens.get(at++);
                    if (!v.equalsIgnoreCase("OR")) {
                        values.add(v.toLowerCase());
                    }
                }
                at++;
                return n -> values.contains(String.valueOf(field(n, field)).toLowerCase());
            }
            if (value.startsWith("[")) {
                long from = time(value.substring(1));
                at++;
                long to = time(tokens.get(at++).replace("]", ""));
                return n -> n.lastModified >= from && n.lastModified <= to;
            }
            String glob = value.toLowerCase();
            return n -> {
                String actual = String.valueOf(field(n, field)).toLowerCase();
                return field.equals("name") && !glob.endsWith("*") ? actual.contains(glob)
                        : glob.endsWith("*") ? actual.startsWith(glob.substring(0, glob.length() - 1)) : actual.equals(glob);
            };
        }

        private static long time(String utc) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            try {
                return format.parse(utc).getTime();
            } catch (java.text.ParseException e) {
                throw new IllegalArgumentException("bad date " + utc);
            }
        }

        private static Object field(Store.Node n, String field) {
            switch (field) {
                case "contentType":
                    return n.mimeType;
                case "file":
                    return !n.folder;
                case "dataType":
                    return n.folder ? "Folder" : "File";
                case "name":
                    return n.getName();
                case "extension":
                    return n.getName().contains(".") ? n.getName().substring(n.getName().lastIndexOf('.') + 1) : "";
                case "parentPath":
                    return n.getParentPath();
                default:
                    return n.attributes.getOrDefault(field, "false");
            }
        }
    }

    /** Copies (keepSource) or moves the listed files into the folder path of repository "to". */
    private void move(HttpExchange exchange, String user, String repo, Map<String, String> q) throws Exception {
        String body = new String(readBody(exchange), java.nio.charset.StandardCharsets.UTF_8);
        String to = q.getOrDefault("to", repo);
        String target = Store.normalize(q.get("path"));
        String targetOwner = CsHandler.groupspace(store, to) != null ? (String) CsHandler.groupspace(store, to).get("owner") : user;
        boolean keep = Boolean.parseBoolean(q.getOrDefault("keepSource", "true"));
        StringBuilder sb = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<path>(.*?)</path>").matcher(body);
        while (m.find()) {
            Store.Node source = store.get(user, repo, m.group(1).replace("&amp;", "&").replace("&lt;", "<").replace("&gt;", ">"));
            if (source == null || source.folder) {
                continue;
            }
            Store.Node copy = new Store.Node(to, (target.equals("/") ? "" : target) + "/" + source.getName(), false);
            copy.content = source.content;
            copy.mimeType = source.mimeType;
            copy.contentToken = UUID.randomUUID().toString();
            store.put(targetOwner, copy);
            if (!keep) {
                store.remove(user, repo, source.path);
            }
            sb.append(describe(copy, ""));
        }
        send(exchange, 200, "application/xml", "<folder><name/>" + sb + "</folder>");
    }

    /** One chunk at offset; offset 0 starts the file over, complete=true ends it. */
    private void uploadChunk(HttpExchange exchange, String user, String repo, String nodePath, Map<String, String> q) throws Exception {
        byte[] chunk = readBody(exchange);
        long offset = Long.parseLong(q.get("offset"));
        Map<String, Object> pending = store.area("dv-uploads");
        String key = user + ":" + repo + ":" + nodePath;
        java.io.ByteArrayOutputStream data = (java.io.ByteArrayOutputStream) pending.get(key);
        if (offset == 0 || data == null) {
            data = new java.io.ByteArrayOutputStream();
            pending.put(key, data);
        }
        if (offset != data.size()) {
            send(exchange, 409, "application/xml", "<upload offset=\"" + data.size() + "\"/>");
            return;
        }
        data.write(chunk);
        if (!Boolean.parseBoolean(q.getOrDefault("complete", "false"))) {
            send(exchange, 200, "application/xml", "<upload offset=\"" + data.size() + "\"/>");
            return;
        }
        pending.remove(key);
        Store.Node file = new Store.Node(repo, nodePath, false);
        file.content = data.toByteArray();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null) {
            file.mimeType = type;
        }
        file.contentToken = UUID.randomUUID().toString();
        store.put(user, file);
        putParents(user, file);
        send(exchange, 201, "application/xml", describe(file, ""));
    }

    /** The folders that hold a stored node, up to its repository's root, exist too. */
    private void putParents(String user, Store.Node node) {
        for (String parent = node.getParentPath(); store.get(user, node.repository, parent) == null;
                parent = new Store.Node(node.repository, parent, true).getParentPath()) {
            store.put(user, new Store.Node(node.repository, parent, true));
            if (parent.equals("/")) {
                break;
            }
        }
    }

    /** Whole content, or from the offset of "Range: bytes=N-" with 206; on a slow link, a hundredth every 100 ms. */
    static void sendContent(HttpExchange exchange, Store.Node node, Store store) throws Exception {
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = 0;
        if (range != null && range.startsWith("bytes=")) {
            from = Integer.parseInt(range.substring(6, range.indexOf('-')));
        }
        if (from > node.content.length) {
            send(exchange, 416, null, new byte[0]);
            return;
        }
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range",
                    "bytes " + from + "-" + (node.content.length - 1) + "/" + node.content.length);
        }
        byte[] body = Arrays.copyOfRange(node.content, from, node.content.length);
        if (!store.slow || body.length < 100) {
            send(exchange, from > 0 ? 206 : 200, node.mimeType, body);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", node.mimeType);
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, body.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            for (int i = 0; i < 100; i++) {
                out.write(body, i * body.length / 100, (i + 1) * body.length / 100 - i * body.length / 100);
                out.flush();
                if (store.slow) {
                    Thread.sleep(100);
                }
            }
        }
    }

    private void sendFolder(HttpExchange exchange, String user, Store.Node folder, Map<String, String> q) throws Exception {
        send(exchange, 200, "application/xml", listing(store, user, folder, q, false));
    }

    /** The user's folder with a page (start, count) of its children; in a nodeCollection as a shared folder's list is. */
    static String listing(Store store, String user, Store.Node folder, Map<String, String> q, boolean collection) {
        List<Store.Node> children = new ArrayList<>();
        String prefix = folder.path.equals("/") ? "/" : folder.path + "/";
        for (Store.Node n : store.nodesOf(user).values()) {
            if (n.repository.equals(folder.repository) && n.path.startsWith(prefix) && !n.path.equals(folder.path)
                    && n.path.indexOf('/', prefix.length()) < 0) {
                children.add(n);
            }
        }
        int start = q.containsKey("start") ? Math.max(1, Integer.parseInt(q.get("start"))) : 1;
        int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : children.size();
        StringBuilder sb = new StringBuilder();
        for (int i = start - 1; i < Math.min(children.size(), start - 1 + count); i++) {
            sb.append(describe(children.get(i), ""));
        }
        String attributes = " xmlns:a=\"" + NS + "\" totalCount=\"" + children.size() + "\"";
        return collection ? "<nodeCollection" + attributes + ">" + sb + "</nodeCollection>"
                : describe(folder, sb.toString()).replaceFirst("<folder", "<folder" + attributes);
    }

    static String describe(Store.Node n, String inner) {
        String tag = n.folder ? "folder" : "file";
        StringBuilder sb = new StringBuilder("<").append(tag).append(">");
        sb.append("<name>").append(xml(n.getName())).append("</name>");
        sb.append("<parentPath>").append(xml(n.getParentPath())).append("</parentPath>");
        sb.append("<repository>").append(xml(n.repository)).append("</repository>");
        sb.append("<size>").append(n.content.length).append("</size>");
        sb.append("<versionCreated>").append(date(n.lastModified)).append("</versionCreated>");
        sb.append("<lastModified>").append(date(n.lastModified)).append("</lastModified>");
        if (!n.folder) {
            sb.append("<contentToken>").append(xml(n.contentToken)).append("</contentToken>");
            String name = n.getName();
            sb.append("<extension>").append(name.contains(".") ? xml(name.substring(name.lastIndexOf('.') + 1)) : "").append("</extension>");
            sb.append("<systemAttribute name=\"Mime-Type\">").append(xml(n.mimeType)).append("</systemAttribute>");
            sb.append("<id>").append(n.id).append("</id>");
            // The file's preview (a video's too) is its own content, which this server serves.
            sb.append("<link rel=\"preview\" href=\"").append(xml(BASE.get() + n.repository + "/file/content?path=" + n.path)).append("\"/>");
            sb.append("<systemAttribute name=\"Favorite\">").append(n.attributes.getOrDefault("favorite", "false")).append("</systemAttribute>");
        }
        return sb.append(inner).append("</").append(tag).append(">").toString();
    }

    static String date(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(new Date(millis));
    }

    static String error(int code, String message) {
        return "<error code=\"" + code + "\"><message>" + xml(message) + "</message></error>";
    }
}
