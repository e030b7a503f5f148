/*
 * Stand-in for the WSG contacts (NAB) service that contacts backup talks to: per user the backed-up
 * address book, its storage counts, push token and activity.
 *   PUT /wsg/nab/v1/contacts {"contacts":[...]} -> 200 {"count"}   (the user's backup becomes exactly these)
 *   GET /wsg/nab/v1/contacts                    -> 200 {"contacts":[...]}
 *   PUT /wsg/nab/v1/contacts/{id} {"version", "favorite"?, "firstName"?, "lastName"?} -> 200 the contact, its version
 *                                               one higher (404 when unknown); a backup keeps its favourite and version
 *   GET /wsg/nab/v1/storage                     -> 200 {"contacts", "contactsNoAccount"}
 *   PUT /wsg/nab/v1/pushtoken {"token"}         -> 200 {}
 *   GET /wsg/nab/v1/accounts                    -> 200 {"accounts":[{"name","type"}]}
 *   GET /wsg/nab/v1/activity                    -> 200 {"TODAY","SEVENDAYS","THIRTYDAYS"} (contacts changed)
 *   PUT /wsg/nab/v1/endpoint {"deviceId","name","type","contacts"} -> 200 {"id"} (a device that backs up)
 *   GET /wsg/nab/v1/endpoints                   -> 200 {"endpoints":[{"id":"endpoint:<deviceId>","name","type","attributes":{"contacts"}}]}
 *   DELETE /wsg/nab/v1/endpoints/{id}           -> 200 {} (404 when unknown)
 *   GET /wsg/nab/v1/account                     -> 200 {"email", "available_feature_codes":{plan: quota}, "existing_feature_code":
 *                                               plan} (the email is the user's name until one is set; the plans the service
 *                                               offers, each named by its quota; the user's is the storage quota)
 *   PUT /wsg/nab/v1/account {"email"}           -> 200 the same
 *   PUT /wsg/nab/v1/group {"name","account","members"} -> 200 {"id"}   (a new contact group)
 *   PUT /wsg/nab/v1/groups/{id}/members {"members"} -> 200 {}   (contacts join the group; 404 when unknown)
 *   DELETE /wsg/nab/v1/groups/{id}              -> 200 {} (404 when unknown)
 *   GET /wsg/nab/v1/groups                      -> 200 {"groups":[{"id","name","account","members":[contact ids]}]}
 *   GET /wsg/nab/v1/shares/{shareUid}/contacts?token=<the share's token> -> 200 {"contacts":[...], "group"?: name}: the
 *                                               owner's contact or contact group (its members) a share holds, to its
 *                                               owner and members alone (404 otherwise)
 *   GET /wsg/alternate/{contentToken}/{rel}?NWB=<token> -> 200 the file's content (the music player's stream,
 *                                               a video's link that the viewer hands to a player)
 *   GET /wsg/public/nab/v1/{msisdn}/ab/contacts/{id}/picture/{picture} -> 200 the contact's photo (404 when unknown)
 * A contact is {id, displayName, accountName, accountType, phones[{number,type}], emails[{address,type}]}; a
 * contact sent with a "photo" (Base64) is kept with a "picture" name instead, under which the photo is served.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

public class WsgHandler extends BaseHandler {

    private static final long DAY = 24L * 60 * 60 * 1000;

    public WsgHandler(Store store) {
        super(store);
    }

    @SuppressWarnings("unchecked")
    private Map<String, JSONObject> contacts(String user) {
        return (Map<String, JSONObject>) store.area("wsg").computeIfAbsent("contacts:" + user, k -> new HashMap<String, JSONObject>());
    }

    @SuppressWarnings("unchecked")
    private Map<String, Long> changed(String user) {
        return (Map<String, Long>) store.area("wsg").computeIfAbsent("changed:" + user, k -> new HashMap<String, Long>());
    }

    @SuppressWarnings("unchecked")
    Map<String, JSONObject> endpoints(String user) {
        return (Map<String, JSONObject>) store.area("wsg").computeIfAbsent("endpoints:" + user, k -> new java.util.concurrent.ConcurrentHashMap<String, JSONObject>());
    }

    @SuppressWarnings("unchecked")
    Map<String, JSONObject> groups(String user) {
        return (Map<String, JSONObject>) store.area("wsg").computeIfAbsent("groups:" + user, k -> new java.util.concurrent.ConcurrentHashMap<String, JSONObject>());
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        if (path.startsWith("/alternate/")) {
            // The stream of a song or a video: signed by the NWB token in the query.
            String[] parts = path.split("/");
            Store.Node song = store.accessTokens.containsKey(String.valueOf(query(exchange).get("NWB")))
                    && parts.length > 2 ? store.byContentToken.get(parts[2]) : null;
            if (song == null) {
                send(exchange, 404, "application/xml", "<error code=\"404\"><message>no such song</message></error>");
            } else {
                send(exchange, 200, "audio/mpeg", song.content);
            }
            return;
        }
        if (path.startsWith("/public/nab/v1/") && path.contains("/picture/")) {
            // the contact screens fetch photos without the session's token; a picture's name is its content's hash
            byte[] photo = (byte[]) store.area("wsg").get("picture:" + path.substring(path.lastIndexOf('/') + 1));
            if (photo == null) {
                send(exchange, 404, "application/json", "{}");
            } else {
                send(exchange, 200, "application/octet-stream", photo);
            }
            return;
        }
        String user = requireUser(exchange);
        if (user == null) {
            return;
        }
        String method = exchange.getRequestMethod();
        Map<String, JSONObject> contacts = contacts(user);
        if (path.equals("/nab/v1/contacts") && "PUT".equals(method)) {
            JSONArray list = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).getJSONArray("contacts");
            long now = System.currentTimeMillis();
            Map<String, JSONObject> next = new HashMap<>();
            for (int i = 0; i < list.length(); i++) {
                JSONObject contact = list.getJSONObject(i);
                if (contact.has("photo")) {
                    byte[] photo = java.util.Base64.getDecoder().decode((String) contact.remove("photo"));
                    String picture = String.format("%040x", new java.math.BigInteger(1,
                            java.security.MessageDigest.getInstance("SHA-1").digest(photo)));
                    store.area("wsg").put("picture:" + picture, photo);
                    contact.put("picture", picture);
                }
                String id = contact.getString("id");
                JSONObject before = contacts.get(id);
                if (before != null) {
                    contact.putOpt("favorite", before.opt("favorite")).putOpt("version", before.opt("version"));
                }
                if (before == null || !before.toString().equals(contact.toString())) {
                    changed(user).put(id, now);
                }
                next.put(id, contact);
            }
            for (String id : contacts.keySet()) {
                if (!next.containsKey(id)) {
                    changed(user).put(id, now);
                }
            }
            synchronized (contacts) {
                contacts.clear();
                contacts.putAll(next);
            }
            send(exchange, 200, "application/json", new JSONObject().put("count", next.size()).toString());
        } else if (path.equals("/nab/v1/contacts") && "GET".equals(method)) {
            JSONArray list = new JSONArray();
            for (String id : new TreeSet<>(contacts.keySet())) {
                list.put(contacts.get(id));
            }
            send(exchange, 200, "application/json", new JSONObject().put("contacts", list).toString());
        } else if (path.startsWith("/nab/v1/contacts/") && "PUT".equals(method)) {
            String id = path.substring("/nab/v1/contacts/".length());
            JSONObject change = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8));
            JSONObject contact = contacts.get(id);
            if (contact == null) {
                send(exchange, 404, "application/json", "{}");
                return;
            }
            synchronized (contacts) {
                contact.putOpt("favorite", change.opt("favorite"));
                if (change.has("firstName") || change.has("lastName")) {
                    contact.put("firstName", change.optString("firstName")).put("lastName", change.optString("lastName"))
                            .put("displayName", (change.optString("firstName") + " " + change.optString("lastName")).trim());
                }
                contact.put("version", contact.optInt("version") + 1);
            }
            changed(user).put(id, System.currentTimeMillis());
            send(exchange, 200, "application/json", contact.toString());
        } else if (path.equals("/nab/v1/storage")) {
            int noAccount = 0;
            for (JSONObject contact : contacts.values()) {
                if (contact.optString("accountType").isEmpty()) {
                    noAccount++;
                }
            }
            send(exchange, 200, "application/json",
                    new JSONObject().put("contacts", contacts.size()).put("contactsNoAccount", noAccount).toString());
        } else if (path.equals("/nab/v1/pushtoken") && "PUT".equals(method)) {
            store.area("wsg").put("pushtoken:" + user,
                    new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).getString("token"));
            send(exchange, 200, "application/json", "{}");
        } else if (path.equals("/nab/v1/accounts")) {
            JSONArray accounts = new JSONArray();
            TreeSet<String> seen = new TreeSet<>();
            for (JSONObject contact : contacts.values()) {
                String key = contact.optString("accountType") + "\n" + contact.optString("accountName");
                if (!contact.optString("accountType").isEmpty() && seen.add(key)) {
                    accounts.put(new JSONObject().put("name", contact.optString("accountName")).put("type", contact.optString("accountType")));
                }
            }
            send(exchange, 200, "application/json", new JSONObject().put("accounts", accounts).toString());
        } else if (path.equals("/nab/v1/endpoint") && "PUT".equals(method)) {
            JSONObject device = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8));
            String id = "endpoint:" + device.getString("deviceId");
            endpoints(user).put(id, new JSONObject().put("id", id).put("name", device.optString("name")).put("type", device.getString("type"))
                    .put("attributes", new JSONObject().put("contacts", String.valueOf(device.optInt("contacts")))));
            send(exchange, 200, "application/json", new JSONObject().put("id", id).toString());
        } else if (path.equals("/nab/v1/endpoints")) {
            send(exchange, 200, "application/json",
                    new JSONObject().put("endpoints", new JSONArray(new java.util.TreeMap<>(endpoints(user)).values())).toString());
        } else if (path.startsWith("/nab/v1/endpoints/") && "DELETE".equals(method)) {
            boolean known = endpoints(user).remove(path.substring("/nab/v1/endpoints/".length())) != null;
            send(exchange, known ? 200 : 404, "application/json", "{}");
        } else if (path.equals("/nab/v1/group") && "PUT".equals(method)) {
            JSONObject group = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8));
            String id = "group-" + java.util.UUID.randomUUID();
            groups(user).put(id, group.put("id", id).put("members", group.optJSONArray("members") != null ? group.getJSONArray("members") : new JSONArray()));
            send(exchange, 200, "application/json", new JSONObject().put("id", id).toString());
        } else if (path.startsWith("/nab/v1/groups/") && path.endsWith("/members") && "PUT".equals(method)) {
            JSONObject group = groups(user).get(path.substring("/nab/v1/groups/".length(), path.length() - "/members".length()));
            JSONArray members = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).getJSONArray("members");
            for (int i = 0; group != null && i < members.length(); i++) {
                if (!group.getJSONArray("members").toString().contains(JSONObject.quote(members.getString(i)))) {
                    group.getJSONArray("members").put(members.getString(i));
                }
            }
            send(exchange, group != null ? 200 : 404, "application/json", "{}");
        } else if (path.startsWith("/nab/v1/groups/") && "DELETE".equals(method)) {
            boolean known = groups(user).remove(path.substring("/nab/v1/groups/".length())) != null;
            send(exchange, known ? 200 : 404, "application/json", "{}");
        } else if (path.equals("/nab/v1/groups")) {
            send(exchange, 200, "application/json",
                    new JSONObject().put("groups", new JSONArray(new java.util.TreeMap<>(groups(user)).values())).toString());
        } else if (path.startsWith("/nab/v1/shares/") && path.endsWith("/contacts")) {
            sharedContacts(exchange, user, path.substring("/nab/v1/shares/".length(), path.length() - "/contacts".length()));
        } else if (path.equals("/nab/v1/account")) {
            if ("PUT".equals(method)) {
                store.area("wsg").put("email:" + user,
                        new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).getString("email"));
            }
            Object email = store.area("wsg").get("email:" + user);
            // the service's plans: the user's, its storage quota, and one ten times larger to upgrade to
            String plan = (DvHandler.QUOTA >> 30) + "GB";
            JSONObject plans = new JSONObject().put(plan, DvHandler.QUOTA).put((DvHandler.QUOTA * 10 >> 30) + "GB", DvHandler.QUOTA * 10);
            send(exchange, 200, "application/json", new JSONObject().put("email", email != null ? email : user)
                    .put("available_feature_codes", plans).put("existing_feature_code", plan).toString());
        } else if (path.equals("/nab/v1/activity")) {
            long now = System.currentTimeMillis();
            int day = 0, week = 0, month = 0;
            for (long when : changed(user).values()) {
                day += now - when < DAY ? 1 : 0;
                week += now - when < 7 * DAY ? 1 : 0;
                month += now - when < 30 * DAY ? 1 : 0;
            }
            send(exchange, 200, "application/json",
                    new JSONObject().put("TODAY", day).put("SEVENDAYS", week).put("THIRTYDAYS", month).toString());
        } else {
            send(exchange, 404, "application/json", "{}");
        }
    }

    /** A share's contacts: its contact resources and the members of its group resources, from the owner's address book. */
    private void sharedContacts(HttpExchange exchange, String user, String shareUid) throws Exception {
        JSONObject share = (JSONObject) store.area("shares").get(shareUid);
        if (share == null || !user.equals(store.accessTokens.get(String.valueOf(query(exchange).get("token"))))
                || !(ShareHandler.isOwner(share, user) || ShareHandler.isMember(share, user))) {
            send(exchange, 404, "application/json", "{}");
            return;
        }
        String owner = share.getJSONObject("owner").getString("uid");
        JSONObject answer = new JSONObject();
        JSONArray list = new JSONArray();
        JSONArray resources = share.getJSONArray("resources");
        for (int i = 0; i < resources.length(); i++) {
            JSONObject resource = resources.getJSONObject(i);
            JSONArray ids = new JSONArray();
            if ("contact".equals(resource.optString("type"))) {
                ids.put(resource.optString("resourceId"));
            } else if ("group".equals(resource.optString("type")) && groups(owner).containsKey(resource.optString("resourceId"))) {
                JSONObject group = groups(owner).get(resource.optString("resourceId"));
                answer.put("group", group.optString("name"));
                ids = group.getJSONArray("members");
            }
            for (int j = 0; j < ids.length(); j++) {
                JSONObject contact = contacts(owner).get(ids.getString(j));
                if (contact != null) {
                    list.put(contact);
                }
            }
        }
        send(exchange, 200, "application/json", answer.put("contacts", list).toString());
    }
}
