/*
 * Stand-in for the contact source (CSAB) import service. Each user's source address book is a
 * JSONArray of contacts (the WSG contact form) kept in the store (area "csab", key "source:<user>");
 * importing puts them into the user's cloud contacts (WSG; an id "csab:<n>" where one has none) and
 * is done once. Importing with a PIN needs the PIN last sent to the user's phone number (area "csab",
 * key "pin:<user>", as a text message would carry it).
 *   GET  /csab/status              (Authorization) -> 200 {code, contactsMigrated, description}
 *   GET  /csab/pin/<msisdn>        (Authorization) -> 200 | 400
 *   POST /csab/migrate {"authPin"} (Authorization) -> 201 {code, contactsMigrated, description} | 403 | 409
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CsabHandler extends BaseHandler {

    private static final Pattern AUTH_PIN = Pattern.compile("\"authPin\"\\s*:\\s*\"([^\"]*)\"");
    private final SecureRandom random = new SecureRandom();

    public CsabHandler(Store store) {
        super(store);
    }

    private static String status(String code, int migrated, String description) {
        return "{\"code\":" + json(code) + ",\"contactsMigrated\":" + migrated + ",\"description\":" + json(description) + "}";
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        String user = requireUser(exchange);
        if (user == null) {
            return;
        }
        Map<String, Object> area = store.area("csab");
        Object migrated = area.get("migrated:" + user);
        if (path.equals("/status")) {
            send(exchange, 200, "application/json", migrated == null
                    ? status("NOT_MIGRATED", 0, "Contacts can be imported")
                    : status("MIGRATED", (Integer) migrated, "Contacts already imported"));
        } else if (path.startsWith("/pin/")) {
            String msisdn = path.substring("/pin/".length());
            if (!msisdn.matches("\\+?[0-9]{6,15}")) {
                send(exchange, 400, "application/json", status("INVALID_MSISDN", 0, "Invalid phone number"));
                return;
            }
            area.put("pin:" + user, String.format("%04d", random.nextInt(10000)));
            send(exchange, 200, "application/json", "{}");
        } else if (path.equals("/migrate") && "POST".equals(exchange.getRequestMethod())) {
            if (migrated != null) {
                send(exchange, 409, "application/json", status("MIGRATED", (Integer) migrated, "Contacts already imported"));
                return;
            }
            Matcher m = AUTH_PIN.matcher(new String(readBody(exchange), StandardCharsets.UTF_8));
            if (m.find() && !m.group(1).equals(area.get("pin:" + user))) {
                send(exchange, 403, "application/json", status("INVALID_PIN", 0, "Wrong PIN"));
                return;
            }
            area.remove("pin:" + user);
            Object source = area.get("source:" + user);
            JSONArray contacts = source instanceof JSONArray ? (JSONArray) source : new JSONArray();
            @SuppressWarnings("unchecked")
            Map<String, JSONObject> cloud = (Map<String, JSONObject>) store.area("wsg").computeIfAbsent("contacts:" + user,
                    k -> new java.util.HashMap<String, JSONObject>());
            synchronized (cloud) {
                for (int i = 0; i < contacts.length(); i++) {
                    String id = contacts.getJSONObject(i).optString("id", "csab:" + i);
                    cloud.put(id, new JSONObject(contacts.getJSONObject(i).toString()).put("id", id));
                }
            }
            int count = contacts.length();
            area.put("migrated:" + user, count);
            send(exchange, 201, "application/json", status("MIGRATED", count, "Contacts imported"));
        } else {
            send(exchange, 404, "application/json", status("NOT_FOUND", 0, path));
        }
    }
}
