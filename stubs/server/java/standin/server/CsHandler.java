/*
 * Stand-in for the cloud share service that keeps groupspaces (shared repositories): their owner,
 * members and size limit, the token that opens one to a member, joining by link. JSON.
 *   GET  /cs/user/{uid}/groupspaces[/{id}]               -> {"groupspaces":[{repositoryId,name,maxSize,owner,members}]}
 *   GET  /cs/user/{uid}/groupspaces/{id}/token           -> {"token"} (the caller must be owner or member)
 *   GET  /cs/user/{uid}/groupspaces/{id}/members         -> {"members":[{uid,firstName,lastName,msisdn,email,permission}]}
 *   POST|PUT /cs/user/{uid}/groupspaces/{id}/members      {"members":[...]} -> the groupspace (added, or updated by email/msisdn)
 *   POST /cs/user/{uid}/groupspaces/{id}/members/delete  {"members":[...]} -> the groupspace
 *   POST /cs/user/{uid}/groupspaces/link?url=            -> the groupspace the link's last segment (before /iB) names (the caller joins)
 * Groupspaces are made, changed and deleted through DV (/dv/user/{uid}/groupspace), see DvHandler.
 * Shares (/cs/user/{uid}/shares...) and public shares' pages (/cs/public/{id}) are answered by ShareHandler.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class CsHandler extends BaseHandler {

    private final ShareHandler shares;

    public CsHandler(Store store) {
        super(store);
        shares = new ShareHandler(store);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> groupspace(Store store, String id) {
        return (Map<String, Object>) store.area("groupspaces").get(id);
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> members(Map<String, Object> gs) {
        return (List<Map<String, Object>>) gs.get("members");
    }

    static boolean isMember(Store store, String id, String user) {
        Map<String, Object> gs = groupspace(store, id);
        if (gs == null) {
            return false;
        }
        if (user.equals(gs.get("owner"))) {
            return true;
        }
        for (Map<String, Object> m : members(gs)) {
            if (user.equals(m.get("uid")) || user.equals(m.get("email")) || user.equals(m.get("msisdn"))) {
                return true;
            }
        }
        return false;
    }

    /** The DV side: POST makes a groupspace, PUT changes it, DELETE deletes it (owner) or leaves it (member). */
    static void groupspaceRequest(Store store, HttpExchange exchange, String caller, String[] parts, Map<String, String> q,
            String method) throws Exception {
        if (method.equals("POST")) {
            Map<String, Object> gs = new ConcurrentHashMap<>();
            String id = "gs-" + UUID.randomUUID();
            gs.put("repositoryId", id);
            gs.put("name", q.getOrDefault("name", id));
            gs.put("maxSize", Long.parseLong(q.getOrDefault("maxSize", "0")));
            gs.put("owner", caller);
            gs.put("members", new ArrayList<Map<String, Object>>());
            gs.put("lastModified", System.currentTimeMillis());
            store.area("groupspaces").put(id, gs);
            store.put(caller, new Store.Node(id, "/", true));
            send(exchange, 201, "application/xml", toXml(gs));
            return;
        }
        Map<String, Object> gs = parts.length > 1 ? groupspace(store, parts[1]) : null;
        if (gs == null || !isMember(store, parts[1], caller)) {
            send(exchange, 404, "application/xml", DvHandler.error(404, "no groupspace"));
        } else if (method.equals("DELETE")) {
            if (caller.equals(gs.get("owner"))) {
                store.area("groupspaces").remove(parts[1]);
                store.nodesOf(caller).keySet().removeIf(k -> k.startsWith(parts[1] + ":"));
            } else {
                members(gs).removeIf(m -> caller.equals(m.get("uid")));
            }
            send(exchange, 204, null, new byte[0]);
        } else if (method.equals("PUT")) {
            if (!caller.equals(gs.get("owner"))) {
                send(exchange, 403, "application/xml", DvHandler.error(403, "not the owner"));
                return;
            }
            if (q.containsKey("name")) {
                gs.put("name", q.get("name"));
            }
            if (q.containsKey("maxSize")) {
                gs.put("maxSize", Long.parseLong(q.get("maxSize")));
            }
            send(exchange, 200, "application/xml", toXml(gs));
        } else {
            send(exchange, 200, "application/xml", toXml(gs));
        }
    }

    private static String toXml(Map<String, Object> gs) {
        return "<groupspace><repositoryId>" + xml((String) gs.get("repositoryId")) + "</repositoryId><name>"
                + xml((String) gs.get("name")) + "</name><maxSize>" + gs.get("maxSize") + "</maxSize></groupspace>";
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        if (path.matches("/user/[^/]+/shares(/.*)?")) {
            shares.handle(exchange, path);
            return;
        }
        if (path.startsWith("/public/")) {
            shares.publicPage(exchange, path.substring("/public/".length()).split("/"));
            return;
        }
        String caller = requireUser(exchange);
        if (caller == null) {
            return;
        }
        String[] parts = path.replaceFirst("^/user/[^/]+/?", "").split("/");
        String method = exchange.getRequestMethod();
        if (!parts[0].equals("groupspaces")) {
            send(exchange, 404, "application/json", "{\"error\":\"unknown\"}");
            return;
        }
        if (parts.length == 1) {
            JSONArray list = new JSONArray();
            for (Object o : store.area("groupspaces").values()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> gs = (Map<String, Object>) o;
                if (isMember(store, (String) gs.get("repositoryId"), caller)) {
                    list.put(toJson(gs));
                }
            }
            send(exchange, 200, "application/json", new JSONObject().put("groupspaces", list).toString());
            return;
        }
        if (parts[1].equals("link")) {
            String url = query(exchange).getOrDefault("url", "");
            // A join link names the groupspace in its last segment, before the app's link suffix (R.string.iB).
            url = url.replaceFirst("/iB$", "");
            String id = url.substring(url.lastIndexOf('/') + 1);
            Map<String, Object> gs = groupspace(store, id);
            if (gs == null) {
                send(exchange, 404, "application/json", "{\"error\":\"no groupspace\"}");
                return;
            }
            if (!isMember(store, id, caller)) {
                Map<String, Object> m = new ConcurrentHashMap<>();
                m.put("uid", caller);
                m.put("permission", "READWRITE");
                members(gs).add(m);
            }
            send(exchange, 200, "application/json", toJson(gs).toString());
            return;
        }
        Map<String, Object> gs = groupspace(store, parts[1]);
        if (gs == null || !isMember(store, parts[1], caller)) {
            send(exchange, 404, "application/json", "{\"error\":\"no groupspace\"}");
            return;
        }
        String what = parts.length > 2 ? parts[2] : "";
        if (what.equals("token")) {
            send(exchange, 200, "application/json", new JSONObject().put("token", store.issueAccessToken(caller)).toString());
        } else if (what.equals("members") && method.equals("GET")) {
            send(exchange, 200, "application/json", new JSONObject().put("members", toJson(gs).get("members")).toString());
        } else if (what.equals("members")) {
            if (!caller.equals(gs.get("owner"))) {
                send(exchange, 403, "application/json", "{\"error\":\"not the owner\"}");
                return;
            }
            JSONArray given = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).optJSONArray("members");
            boolean delete = parts.length > 3 && parts[3].equals("delete");
            for (int i = 0; given != null && i < given.length(); i++) {
                JSONObject m = given.getJSONObject(i);
                String ident = m.optString("email", "").isEmpty() ? m.optString("msisdn", "") : m.optString("email", "");
                members(gs).removeIf(x -> ident.equals(x.get("email")) || ident.equals(x.get("msisdn")) || ident.equals(x.get("uid")));
                if (!delete) {
                    Map<String, Object> member = new ConcurrentHashMap<>();
                    for (String k : new String[] {"firstName", "lastName", "msisdn", "email", "permission"}) {
                        if (!m.optString(k, "").isEmpty()) {
                            member.put(k, m.optString(k));
                        }
                    }
                    member.put("uid", m.optString("uid", "").isEmpty() ? ident : m.optString("uid"));
                    members(gs).add(member);
                }
            }
            gs.put("lastModified", System.currentTimeMillis());
            send(exchange, 200, "application/json", toJson(gs).toString());
        } else {
            send(exchange, 200, "application/json", new JSONObject().put("groupspaces", new JSONArray().put(toJson(gs))).toString());
        }
    }

    /** A groupspace; its owner is named by their sign-in name (an email or a number) beside their uid. */
    private static JSONObject toJson(Map<String, Object> gs) throws Exception {
        String owner = (String) gs.get("owner");
        JSONArray members = new JSONArray();
        for (Map<String, Object> m : members(gs)) {
            members.put(new JSONObject(m));
        }
        return new JSONObject().put("repositoryId", gs.get("repositoryId")).put("name", gs.get("name"))
                .put("maxSize", gs.get("maxSize")).put("lastModified", gs.get("lastModified"))
                .put("owner", new JSONObject().put("uid", owner).put(owner.contains("@") ? "email" : "msisdn", owner))
                .put("members", members);
    }
}
