/*
 * Stand-in for the calendar of the storage service that calendar backup and restore talk to: per
 * user the events of the last backup, as JSON, under the DV base.
 *   PUT /dv/user/<u>/calendar/events {"events":[...]} -> 200 {"count"} (the backup replaces what was kept)
 *   GET /dv/user/<u>/calendar/events                  -> 200 {"events":[...]}
 * An event is the device's event columns (title, description, eventLocation, dtstart, dtend, ...).
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class CalendarHandler extends BaseHandler {

    public CalendarHandler(Store store) {
        super(store);
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        String user = requireUser(exchange);
        if (user == null) {
            return;
        }
        if (!path.equals("/user/" + user + "/calendar/events")) {
            send(exchange, 404, "application/json", "{\"errors\":[{\"code\":404,\"description\":\"unknown\"}]}");
            return;
        }
        if (exchange.getRequestMethod().equals("PUT")) {
            JSONArray events = new JSONObject(new String(readBody(exchange), StandardCharsets.UTF_8)).getJSONArray("events");
            store.area("calendar").put(user, events);
            send(exchange, 200, "application/json", new JSONObject().put("count", events.length()).toString());
            return;
        }
        Object events = store.area("calendar").get(user);
        send(exchange, 200, "application/json", new JSONObject().put("events", events != null ? events : new JSONArray()).toString());
    }
}
