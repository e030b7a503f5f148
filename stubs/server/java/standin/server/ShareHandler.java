/*
 * Stand-in for the cloud share service's shares: what a user shares (files, folders, albums,
 * playlists, contacts) with whom, its public link, and what was shared with the user. JSON, under
 * the cloud share server URL (CsHandler hands these paths on).
 *   GET    /cs/user/{uid}/shares?type=SHARE|SHARE_BY_ME|SHRE_WITH_ME&start=1&count=n
 *            -> {"totalCount","shares":[share]}, newest first
 *   POST   /cs/user/{uid}/shares  {"resources":[resource],"members":[{email|msisdn}],"visibility"}
 *            -> 201 share
 *   GET    /cs/user/{uid}/shares/unviewed              -> {"count"} shares with the user not opened since changed
 *   GET    /cs/user/{uid}/shares/{id}                  -> share (opening it marks it viewed for the caller)
 *   DELETE /cs/user/{uid}/shares/{id}                  -> 204; the owner deletes it, a member leaves it
 *   PUT    /cs/user/{uid}/shares/{id}/visibility?value=public|private -> share (owner or member)
 *   GET    /cs/public/{id}[/{resourceId}]              -> a public share's page (its items, linked) or an item's bytes, without a token
 *   GET    /cs/user/{uid}/shares/{id}/token             -> {"token"} that opens the share's content
 *   GET    /cs/user/{uid}/shares/{id}/resources?type=   -> {"resources":[resource]}
 *   GET    /cs/user/{uid}/shares/{id}/resources/{resourceId}/content -> the bytes of the owner's file the
 *            resource stands for (a file resource's id is the file's content token)
 *   GET    /cs/user/{uid}/shares/{id}/folder/list?uri=&start=&count= -> the owner's folder at uri (a shared folder or
 *            one inside it, encoded) as a DV XML <nodeCollection> of its files and folders; a folder resource's
 *            "dvx" link is this share's address
 *   POST   /cs/user/{uid}/shares/{id}/resources[/delete] {"resources":[resource]} -> share (owner only)
 *   POST   /cs/user/{uid}/shares/{id}/abuse            {"reason",...} -> 204, kept with the share
 *   POST   /cs/user/{uid}/shares/{id}/members[/delete] {"members":[{uid|email|msisdn}]} -> share (owner only)
 *   POST   /cs/user/{uid}/shares/{id}/notify           {"members":[uid],"message"} -> share, new again to them (owner only)
 * A member without a uid gets its email or msisdn as uid.
 * share: {uid, owner{email|msisdn, uid to the owner alone}, sharer (the owner, to a member), members[{uid,email,msisdn}],
 *         visibility, creationDate, lastModified, viewed,
 *         totalResourceCount, resourceSummaryGroups[{type, subType, count, sample}] (one a type and subtype), resources, links[{rel:public, href}] when
 *         public (the href is the share's public address, see CsHandler)}; resource: {resourceId, name,
 *         type, subType, location (a folder's: its path in the owner's SyncDrive repository), size, links[{rel:dvx, href}] of a folder}.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ShareHandler extends BaseHandler {

    public ShareHandler(Store store) {
        super(store);
    }

    private Map<String, Object> shares() {
        return store.area("shares");
    }

    static boolean isOwner(JSONObject share, String user) throws Exception {
        return user.equals(share.getJSONObject("owner").getString("uid"));
    }

    static boolean isMember(JSONObject share, String user) throws Exception {
        JSONArray members = share.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (user.equals(m.optString("uid")) || user.equals(m.optString("email")) || user.equals(m.optString("msisdn"))) {
                return true;
            }
        }
        return false;
    }

    /** The address this server is reached at ("127.0.0.1:8089"), for the public links of the request's answer. */
    private static final ThreadLocal<String> HOST = new ThreadLocal<>();

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        HOST.set(exchange.getRequestHeaders().getFirst("Host"));
        String caller = requireUser(exchange);
        if (caller == null) {
            return;
        }
        String[] parts = path.replaceFirst("^/user/[^/]+/?", "").split("/");
        String method = exchange.getRequestMethod();
        Map<String, String> q = query(exchange);
        if (!parts[0].equals("shares")) {
            send(exchange, 404, "application/json", "{\"error\":\"unknown\"}");
        } else if (parts.length == 1 && method.equals("POST")) {
            JSONObject body = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8));
            String uid = "sh-" + UUID.randomUUID();
            JSONObject share = new JSONObject().put("uid", uid)
                    .put("owner", new JSONObject().put("uid", caller))
                    .put("members", withUids(body.optJSONArray("members")))
                    .put("visibility", body.optString("visibility", "private"))
                    .put("creationDate", System.currentTimeMillis())
                    .put("resources", linked(exchange, caller, uid, body.optJSONArray("resources")))
                    .put("viewedBy", new JSONArray());
            touch(share);
            shares().put(share.getString("uid"), share);
            send(exchange, 201, "application/json", view(share, caller).toString());
        } else if (parts.length == 1) {
            list(exchange, caller, q);
        } else if (parts[1].equals("unviewed")) {
            int count = 0;
            for (Object o : shares().values()) {
                JSONObject share = (JSONObject) o;
                count += isMember(share, caller) && !viewed(share, caller) ? 1 : 0;
            }
            send(exchange, 200, "application/json", new JSONObject().put("count", count).toString());
        } else {
            JSONObject share = (JSONObject) shares().get(parts[1]);
            if (share == null || !(isOwner(share, caller) || isMember(share, caller))) {
                send(exchange, 404, "application/json", "{\"error\":\"no share\"}");
                return;
            }
            one(exchange, caller, share, parts.length > 2 ? parts[2] : "", parts.length > 3 ? parts[3] : "", method, q);
        }
    }

    private void list(HttpExchange exchange, String caller, Map<String, String> q) throws Exception {
        String type = q.getOrDefault("type", "SHARE");
        List<JSONObject> found = new ArrayList<>();
        for (Object o : shares().values()) {
            JSONObject share = (JSONObject) o;
            boolean byMe = isOwner(share, caller);
            boolean withMe = isMember(share, caller);
            if (type.equals("SHARE_BY_ME") ? byMe : type.equals("SHRE_WITH_ME") ? withMe : byMe || withMe) {
                found.add(share);
            }
        }
        Collections.sort(found, (a, b) -> Long.compare(b.optLong("lastModified"), a.optLong("lastModified")));
        int start = Math.max(Integer.parseInt(q.getOrDefault("start", "1")), 1) - 1;
        int count = Integer.parseInt(q.getOrDefault("count", String.valueOf(found.size())));
        JSONArray page = new JSONArray();
        for (int i = start; i < found.size() && i < start + count; i++) {
            page.put(view(found.get(i), caller));
        }
        send(exchange, 200, "application/json", new JSONObject().put("totalCount", found.size()).put("shares", page).toString());
    }

    private void one(HttpExchange exchange, String caller, JSONObject share, String what, String sub, String method,
            Map<String, String> q) throws Exception {
        boolean owner = isOwner(share, caller);
        if (what.isEmpty() && method.equals("DELETE")) {
            if (owner) {
                shares().remove(share.getString("uid"));
            } else {
                JSONArray members = share.getJSONArray("members");
                for (int i = members.length() - 1; i >= 0; i--) {
                    JSONObject m = members.getJSONObject(i);
                    if (caller.equals(m.optString("uid")) || caller.equals(m.optString("email")) || caller.equals(m.optString("msisdn"))) {
                        members.remove(i);
                    }
                }
            }
            send(exchange, 204, null, new byte[0]);
        } else if (what.isEmpty()) {
            share.getJSONArray("viewedBy").put(caller);
            send(exchange, 200, "application/json", view(share, caller).toString());
        } else if (what.equals("token")) {
            send(exchange, 200, "application/json", new JSONObject().put("token", store.issueAccessToken(caller)).toString());
        } else if (what.equals("resources") && method.equals("GET") && !sub.isEmpty()) {
            Store.Node file = store.byContentToken.get(sub);
            if (file == null || resource(share, sub) == null
                    || !store.nodesOf(share.getJSONObject("owner").getString("uid")).containsValue(file)) {
                send(exchange, 404, "application/json", "{\"error\":\"no such file in the share\"}");
            } else {
                send(exchange, 200, file.mimeType, file.content);
            }
        } else if (what.equals("resources") && method.equals("GET")) {
            JSONArray result = new JSONArray();
            JSONArray resources = share.getJSONArray("resources");
            for (int i = 0; i < resources.length(); i++) {
                JSONObject r = resources.getJSONObject(i);
                if (!q.containsKey("type") || q.get("type").equals(r.optString("type"))) {
                    result.put(r);
                }
            }
            send(exchange, 200, "application/json", new JSONObject().put("resources", result).toString());
        } else if (what.equals("folder") && sub.equals("list") && method.equals("GET")) {
            String sharer = share.getJSONObject("owner").getString("uid");
            String location = Store.normalize(URLDecoder.decode(q.getOrDefault("uri", ""), "UTF-8"));
            Store.Node folder = store.get(sharer, "SyncDrive", location);
            if (folder == null || !folder.folder || !holds(share, location)) {
                send(exchange, 404, "application/xml", DvHandler.error(404, "no such folder in the share"));
            } else {
                DvHandler.BASE.set("http://" + exchange.getRequestHeaders().getFirst("Host") + "/dv/user/" + sharer + "/repository/");
                send(exchange, 200, "application/xml", DvHandler.listing(store, sharer, folder, q, true));
            }
        } else if (what.equals("abuse")) {
            share.put("abuseReport", new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).put("by", caller));
            send(exchange, 204, null, new byte[0]);
        } else if (what.equals("visibility")) {
            share.put("visibility", q.getOrDefault("value", "private"));
            touch(share);
            send(exchange, 200, "application/json", view(share, caller).toString());
        } else if (!owner) {
            send(exchange, 403, "application/json", "{\"error\":\"not the owner\"}");
        } else if (what.equals("members")) {
            JSONArray given = withUids(new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).optJSONArray("members"));
            JSONArray members = share.getJSONArray("members");
            for (int i = 0; i < given.length(); i++) {
                String uid = given.getJSONObject(i).getString("uid");
                for (int j = members.length() - 1; j >= 0; j--) {
                    if (uid.equals(members.getJSONObject(j).optString("uid"))) {
                        members.remove(j);
                    }
                }
                if (!sub.equals("delete")) {
                    members.put(given.getJSONObject(i));
                }
            }
            touch(share);
            send(exchange, 200, "application/json", view(share, caller).toString());
        } else if (what.equals("notify")) {
            share.put("notification", new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)));
            touch(share);
            send(exchange, 200, "application/json", view(share, caller).toString());
        } else if (what.equals("resources")) {
            JSONArray given = linked(exchange, caller, share.getString("uid"),
                    new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).optJSONArray("resources"));
            JSONArray resources = share.getJSONArray("resources");
            for (int i = 0; given != null && i < given.length(); i++) {
                String id = given.getJSONObject(i).optString("resourceId");
                for (int j = resources.length() - 1; j >= 0; j--) {
                    if (id.equals(resources.getJSONObject(j).optString("resourceId"))) {
                        resources.remove(j);
                    }
                }
                if (!sub.equals("delete")) {
                    resources.put(given.getJSONObject(i));
                }
            }
            touch(share);
            send(exchange, 200, "application/json", view(share, caller).toString());
        } else {
            send(exchange, 404, "application/json", "{\"error\":\"unknown\"}");
        }
    }

    /**
     * A public share's page, opened without a token: its items' names, each a link to its content
     * (a file's bytes) at /cs/public/{uid}/{resourceId}.
     */
    void publicPage(HttpExchange exchange, String[] parts) throws Exception {
        JSONObject share = (JSONObject) shares().get(parts[0]);
        if (share == null || !"public".equals(share.optString("visibility"))) {
            send(exchange, 404, "text/plain", "no public share");
            return;
        }
        Store.Node file = parts.length > 1 && resource(share, parts[1]) != null ? store.byContentToken.get(parts[1]) : null;
        if (file != null && !store.nodesOf(share.getJSONObject("owner").getString("uid")).containsValue(file)) {
            file = null;
        }
        if (parts.length > 1) {
            send(exchange, file == null ? 404 : 200, file == null ? "text/plain" : file.mimeType, file == null ? new byte[0] : file.content);
            return;
        }
        StringBuilder page = new StringBuilder("<html><body><ul>");
        JSONArray resources = share.getJSONArray("resources");
        for (int i = 0; i < resources.length(); i++) {
            JSONObject r = resources.getJSONObject(i);
            page.append("<li><a href=\"").append(xml(share.getString("uid") + "/" + r.optString("resourceId"))).append("\">")
                    .append(xml(r.optString("name"))).append("</a></li>");
        }
        send(exchange, 200, "text/html", page.append("</ul></body></html>").toString());
    }

    /** The resources, a folder's with its "dvx" link: the address of the owner's share, where its listing is read. */
    private static JSONArray linked(HttpExchange exchange, String owner, String uid, JSONArray resources) throws Exception {
        JSONArray result = resources == null ? new JSONArray() : resources;
        for (int i = 0; i < result.length(); i++) {
            JSONObject r = result.getJSONObject(i);
            if ("folder".equals(r.optString("type"))) {
                r.put("links", new JSONArray().put(new JSONObject().put("rel", "dvx").put("href", "http://"
                        + exchange.getRequestHeaders().getFirst("Host") + "/cs/user/" + owner + "/shares/" + uid)));
            }
        }
        return result;
    }

    /** Whether the location is a folder resource of the share or lies inside one. */
    private static boolean holds(JSONObject share, String location) throws Exception {
        JSONArray resources = share.getJSONArray("resources");
        for (int i = 0; i < resources.length(); i++) {
            JSONObject r = resources.getJSONObject(i);
            String shared = Store.normalize(r.optString("location"));
            if ("folder".equals(r.optString("type")) && (location.equals(shared) || location.startsWith(shared.equals("/") ? "/" : shared + "/"))) {
                return true;
            }
        }
        return false;
    }

    private static JSONObject resource(JSONObject share, String resourceId) throws Exception {
        JSONArray resources = share.getJSONArray("resources");
        for (int i = 0; i < resources.length(); i++) {
            if (resourceId.equals(resources.getJSONObject(i).optString("resourceId"))) {
                return resources.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONArray withUids(JSONArray members) throws Exception {
        JSONArray result = new JSONArray();
        for (int i = 0; members != null && i < members.length(); i++) {
            JSONObject m = members.getJSONObject(i);
            if (m.optString("uid", "").isEmpty()) {
                m.put("uid", m.optString("email", "").isEmpty() ? m.optString("msisdn") : m.optString("email"));
            }
            result.put(m);
        }
        return result;
    }

    /** A change makes the share new again to its members. */
    private static void touch(JSONObject share) throws Exception {
        share.put("lastModified", System.currentTimeMillis()).put("viewedBy", new JSONArray());
    }

    private static boolean viewed(JSONObject share, String user) throws Exception {
        JSONArray viewedBy = share.getJSONArray("viewedBy");
        for (int i = 0; i < viewedBy.length(); i++) {
            if (user.equals(viewedBy.getString(i))) {
                return true;
            }
        }
        return false;
    }

    /** A user named by their sign-in name (an email or a number); their uid goes to themselves alone. */
    private static JSONObject person(String user, String caller) throws Exception {
        JSONObject person = new JSONObject().put(user.contains("@") ? "email" : "msisdn", user);
        return user.equals(caller) ? person.put("uid", user) : person;
    }

    /** The share as the caller sees it: its resources summed up per type and subtype, with one sample each. */
    private static JSONObject view(JSONObject share, String caller) throws Exception {
        JSONArray resources = share.getJSONArray("resources");
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        for (int i = 0; i < resources.length(); i++) {
            JSONObject r = resources.getJSONObject(i);
            String type = r.optString("type", "file");
            JSONObject g = groups.get(type + "/" + r.optString("subType", ""));
            if (g == null) {
                groups.put(type + "/" + r.optString("subType", ""), g = new JSONObject().put("type", type).put("subType", r.optString("subType", "")).put("count", 0).put("sample", r));
            }
            g.put("count", g.getInt("count") + 1);
        }
        JSONArray summary = new JSONArray(groups.values());
        String owner = share.getJSONObject("owner").getString("uid");
        return new JSONObject().put("uid", share.get("uid")).put("owner", person(owner, caller))
                .put("sharer", isOwner(share, caller) ? JSONObject.NULL : person(owner, caller))
                .put("members", share.get("members")).put("visibility", share.get("visibility"))
                .put("creationDate", share.get("creationDate")).put("lastModified", share.get("lastModified"))
                .put("viewed", isOwner(share, caller) || viewed(share, caller))
                .put("totalResourceCount", resources.length()).put("resourceSummaryGroups", summary).put("resources", resources)
                .put("links", "public".equals(share.get("visibility")) ? new JSONArray().put(new JSONObject()
                        .put("rel", "public").put("href", "http://" + HOST.get() + "/cs/public/" + share.get("uid"))) : new JSONArray());
    }
}
