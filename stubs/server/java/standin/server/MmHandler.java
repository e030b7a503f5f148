/*
 * Stand-in for the MM messages service that messages and call-log backup talks to: per user the
 * backed-up SMS, MMS and calls, as JSON.
 *   POST /mm/user/<u>/messages/import {"messages":[...]}   -> 200 {"results":[{"id"}]} (ids given in order)
 *   GET  /mm/user/<u>/messages/search?count=&type=&start=&end=&offset=
 *        -> 200 {"messages":[...], "links":[{"rel":"next","href"}]} (oldest first; dates in ms)
 *   POST /mm/user/<u>/messages/delete {"ids":[...]}        -> 200 {}
 *   GET  /mm/user/<u>/messages/counts                      -> 200 {"smsCount","mmsCount","callsCount","inboxCount","sentCount"}
 *        (inbox and sent: the SMS and MMS received and sent)
 * A message is {id, type (sms|mms|call), direction, sender, recipients, body, subject, createdDate,
 * sentDate, receivedDate, duration, attributes{}, attachments[]}.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MmHandler extends BaseHandler {

    private static final Pattern MESSAGES = Pattern.compile("/user/([^/]+)/messages/(import|search|delete|counts)");

    public MmHandler(Store store) {
        super(store);
    }

    @SuppressWarnings("unchecked")
    private Map<String, JSONObject> messages(String user) {
        return (Map<String, JSONObject>) store.area("mm").computeIfAbsent(user, k -> new LinkedHashMap<String, JSONObject>());
    }

    private static long date(JSONObject message) {
        for (String key : new String[] { "receivedDate", "sentDate", "createdDate" }) {
            if (message.has(key) && !message.isNull(key)) {
                return message.optLong(key);
            }
        }
        return 0;
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        String user = requireUser(exchange);
        if (user == null) {
            return;
        }
        Matcher m = MESSAGES.matcher(path);
        if (!m.matches()) {
            send(exchange, 404, "application/json", "{\"errors\":[{\"code\":404,\"description\":\"unknown\"}]}");
            return;
        }
        Map<String, JSONObject> messages = messages(m.group(1));
        synchronized (messages) {
            switch (m.group(2)) {
                case "import": {
                    JSONArray list = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).getJSONArray("messages");
                    JSONArray results = new JSONArray();
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject message = list.getJSONObject(i);
                        String id = UUID.randomUUID().toString();
                        message.put("id", id);
                        messages.put(id, message);
                        results.put(new JSONObject().put("id", id));
                    }
                    send(exchange, 200, "application/json", new JSONObject().put("results", results).toString());
                    break;
                }
                case "search": {
                    Map<String, String> q = query(exchange);
                    List<String> types = new ArrayList<>();
                    String raw = exchange.getRequestURI().getRawQuery();
                    for (String pair : raw == null ? new String[0] : raw.split("&")) {
                        if (pair.startsWith("type=")) {
                            types.add(java.net.URLDecoder.decode(pair.substring(5), "UTF-8"));
                        }
                    }
                    long start = q.containsKey("start") ? Long.parseLong(q.get("start")) : Long.MIN_VALUE;
                    long end = q.containsKey("end") ? Long.parseLong(q.get("end")) : Long.MAX_VALUE;
                    List<JSONObject> found = new ArrayList<>();
                    for (JSONObject message : messages.values()) {
                        long when = date(message);
                        if ((types.isEmpty() || types.contains(message.optString("type"))) && when >= start && when <= end) {
                            found.add(message);
                        }
                    }
                    found.sort(Comparator.comparingLong(MmHandler::date));
                    int count = q.containsKey("count") ? Integer.parseInt(q.get("count")) : found.size();
                    int offset = q.containsKey("offset") ? Integer.parseInt(q.get("offset")) : 0;
                    JSONArray page = new JSONArray();
                    for (int i = offset; i < Math.min(found.size(), offset + count); i++) {
                        page.put(found.get(i));
                    }
                    JSONObject answer = new JSONObject().put("messages", page);
                    if (offset + count < found.size()) {
                        String next = path + "?" + raw.replaceAll("&?offset=[0-9]*", "") + "&offset=" + (offset + count);
                        answer.put("links", new JSONArray().put(new JSONObject().put("rel", "next").put("href", next)));
                    }
                    send(exchange, 200, "application/json", answer.toString());
                    break;
                }
                case "delete": {
                    JSONArray ids = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).getJSONArray("ids");
                    for (int i = 0; i < ids.length(); i++) {
                        messages.remove(ids.getString(i));
                    }
                    send(exchange, 200, "application/json", "{}");
                    break;
                }
                default: {
                    int sms = 0, mms = 0, calls = 0, inbox = 0, sent = 0;
                    for (JSONObject message : messages.values()) {
                        String type = message.optString("type");
                        sms += "sms".equals(type) ? 1 : 0;
                        mms += "mms".equals(type) ? 1 : 0;
                        calls += "call".equals(type) ? 1 : 0;
                        boolean text = "sms".equals(type) || "mms".equals(type);
                        inbox += text && "in".equalsIgnoreCase(message.optString("direction")) ? 1 : 0;
                        sent += text && "out".equalsIgnoreCase(message.optString("direction")) ? 1 : 0;
                    }
                    send(exchange, 200, "application/json", new JSONObject().put("smsCount", sms).put("mmsCount", mms)
                            .put("callsCount", calls).put("inboxCount", inbox).put("sentCount", sent).toString());
                }
            }
        }
    }
}
