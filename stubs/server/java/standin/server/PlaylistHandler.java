/*
 * Stand-in for the DV playlists service: each user's playlists (albums and music playlists) with
 * the repository paths they hold, in the XML the app's playlist parser reads.
 *   POST   /playlists/user/<u>/playlist/<type>   <playlistDefinition><name/><type/><repositoryPath/>*
 *          -> 200 (creates the playlist, or adds the paths to the one of that name and type)
 *   POST   /playlists/user/<u>/playlist          same body -> 201 (the playlist of that name and type
 *          gets exactly these paths)
 *   GET    /playlists/user/<u>/playlist/<uid>    -> 200 <playlistDefinitions> with that one | 404
 *   DELETE /playlists/user/<u>/playlist/<uid>    -> 200 | 404
 *   GET    /playlists/user/<u>/playlistDefinitions?type=&start=&count= -> 200 <playlistDefinitions totalCount>
 *   GET    /playlists/user/<u>/playlistDefinitions/<uid>/list?start=&count= -> 200 <playlist totalCount>
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PlaylistHandler extends BaseHandler {

    static final class Playlist {
        final String uid = UUID.randomUUID().toString();
        String name;
        String type;
        final long created = System.currentTimeMillis();
        final List<String> paths = new ArrayList<>();
    }

    private static final Pattern USER = Pattern.compile("/user/([^/]+)(/.*)?");
    private static final Pattern NAME = Pattern.compile("<name>(.*?)</name>", Pattern.DOTALL);
    private static final Pattern TYPE = Pattern.compile("<type>(.*?)</type>", Pattern.DOTALL);
    private static final Pattern PATH = Pattern.compile("<repositoryPath>(.*?)</repositoryPath>", Pattern.DOTALL);

    public PlaylistHandler(Store store) {
        super(store);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Playlist> playlists(String user) {
        return (Map<String, Playlist>) store.area("playlists").computeIfAbsent(user, k -> new LinkedHashMap<String, Playlist>());
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        String user = requireUser(exchange);
        if (user == null) {
            return;
        }
        Matcher m = USER.matcher(path);
        String rest = m.matches() && m.group(2) != null ? m.group(2) : "";
        String method = exchange.getRequestMethod();
        Map<String, String> q = query(exchange);
        Map<String, Playlist> playlists = playlists(user);
        synchronized (playlists) {
            if (rest.startsWith("/playlist") && !rest.startsWith("/playlistDefinitions") && "POST".equals(method)) {
                String body = new String(readBody(exchange), StandardCharsets.UTF_8);
                String name = unxml(first(NAME, body));
                String type = first(TYPE, body);
                Playlist playlist = find(playlists, name, type);
                boolean replace = rest.equals("/playlist");
                if (playlist == null) {
                    playlist = new Playlist();
                    playlist.name = name;
                    playlist.type = type;
                    playlists.put(playlist.uid, playlist);
                } else if (replace) {
                    playlist.paths.clear();
                }
                Matcher paths = PATH.matcher(body);
                while (paths.find()) {
                    String p = unxml(paths.group(1));
                    if (!playlist.paths.contains(p)) {
                        playlist.paths.add(p);
                    }
                }
                send(exchange, replace ? 201 : 200, "application/xml", definitions(List.of(playlist), 1));
            } else if (rest.startsWith("/playlist/")) {
                Playlist playlist = playlists.get(rest.substring("/playlist/".length()));
                if (playlist == null) {
                    send(exchange, 404, "application/xml", DvHandler.error(404, "no playlist " + rest));
                } else if ("DELETE".equals(method)) {
                    playlists.remove(playlist.uid);
                    send(exchange, 200, "application/xml", "");
                } else {
                    send(exchange, 200, "application/xml", definitions(List.of(playlist), 1));
                }
            } else if (rest.matches("/playlistDefinitions/[^/]+/list")) {
                Playlist playlist = playlists.get(rest.split("/")[2]);
                if (playlist == null) {
                    send(exchange, 404, "application/xml", DvHandler.error(404, "no playlist " + rest));
                    return;
                }
                int start = intParam(q, "start", 1);
                int count = positive(intParam(q, "count", 0), playlist.paths.size());
                StringBuilder sb = new StringBuilder("<playlist xmlns:a=\"" + DvHandler.NS + "\" totalCount=\"" + playlist.paths.size() + "\">");
                for (int i = start - 1; i >= 0 && i < Math.min(playlist.paths.size(), start - 1 + count); i++) {
                    sb.append(element(user, playlist.paths.get(i), i));
                }
                send(exchange, 200, "application/xml", sb.append("</playlist>").toString());
            } else if (rest.startsWith("/playlistDefinitions")) {
                List<Playlist> list = new ArrayList<>();
                for (Playlist playlist : playlists.values()) {
                    if (q.get("type") == null || q.get("type").isEmpty() || q.get("type").equals(playlist.type)) {
                        list.add(playlist);
                    }
                }
                int start = intParam(q, "start", 1);
                int count = positive(intParam(q, "count", 0), list.size());
                List<Playlist> page = list.subList(Math.min(list.size(), Math.max(0, start - 1)),
                        Math.min(list.size(), Math.max(0, start - 1) + count));
                send(exchange, 200, "application/xml", definitions(page, list.size()));
            } else {
                send(exchange, 404, "application/xml", DvHandler.error(404, "unknown " + path));
            }
        }
    }

    private static Playlist find(Map<String, Playlist> playlists, String name, String type) {
        for (Playlist playlist : playlists.values()) {
            if (playlist.name.equals(name) && String.valueOf(playlist.type).equals(String.valueOf(type))) {
                return playlist;
            }
        }
        return null;
    }

    private String element(String user, String repositoryPath, int order) {
        int colon = repositoryPath.indexOf(":/");
        Store.Node node = colon > 0 ? store.get(user, repositoryPath.substring(0, colon), repositoryPath.substring(colon + 1)) : null;
        String name = repositoryPath.substring(repositoryPath.lastIndexOf('/') + 1);
        StringBuilder sb = new StringBuilder("<playlistElement>");
        sb.append("<filename>").append(xml(name)).append("</filename>");
        sb.append("<repositoryPath>").append(xml(repositoryPath)).append("</repositoryPath>");
        sb.append("<order>").append(order).append("</order>");
        if (node != null) {
            sb.append("<size>").append(node.content.length).append("</size>");
            sb.append("<contentToken>").append(xml(node.contentToken)).append("</contentToken>");
            sb.append("<mimeType>").append(xml(node.mimeType)).append("</mimeType>");
        }
        return sb.append("</playlistElement>").toString();
    }

    private static String definitions(List<Playlist> list, int total) {
        StringBuilder sb = new StringBuilder("<playlistDefinitions xmlns:a=\"" + DvHandler.NS + "\" totalCount=\"" + total + "\">");
        for (Playlist playlist : list) {
            sb.append("<playlistDefinition><uid>").append(xml(playlist.uid)).append("</uid>");
            sb.append("<name>").append(xml(playlist.name)).append("</name>");
            sb.append("<type>").append(xml(playlist.type)).append("</type>");
            sb.append("<creationDate>").append(DvHandler.date(playlist.created)).append("</creationDate>");
            sb.append("<validPathCount>").append(playlist.paths.size()).append("</validPathCount>");
            for (String path : playlist.paths) {
                sb.append("<repositoryPath>").append(xml(path)).append("</repositoryPath>");
            }
            sb.append("</playlistDefinition>");
        }
        return sb.append("</playlistDefinitions>").toString();
    }

    private static String first(Pattern pattern, String body) {
        Matcher m = pattern.matcher(body);
        return m.find() ? m.group(1) : null;
    }

    private static String unxml(String s) {
        return s == null ? null : s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#039;", "'").replace("&amp;", "&");
    }

    /** The count asked for; none or 0 asks for the server's default, all of them. */
    private static int positive(int count, int all) {
        return count > 0 ? count : all;
    }

    private static int intParam(Map<String, String> q, String name, int fallback) {
        try {
            return q.containsKey(name) ? Integer.parseInt(q.get(name)) : fallback;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
