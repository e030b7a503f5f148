/*
 * Stand-in for the push notifier's GCM registration service. A device registers its GCM token for
 * a user; the registration is kept in the store (area "gcm", key "registration:<user>", the
 * request's fields) and answered with the hours until the device should register again.
 *   POST /notifier/public/user/<user>/registration/gcm
 *        {token, senderId, appVersion, deviceModel, osVersion, packageName}
 *        -> 200 {status: SUCCESS|SENDER_ID_UNKNOWN, regScheduleHours}
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class GcmHandler extends BaseHandler {

    public static final int REG_SCHEDULE_HOURS = 24;

    private static final Pattern REGISTRATION = Pattern.compile("/public/user/([^/]+)/registration/gcm");
    private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public GcmHandler(Store store) {
        super(store);
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        Matcher m = REGISTRATION.matcher(path);
        if (!m.matches() || !"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 404, "application/json", "{\"status\":\"NOT_FOUND\"}");
            return;
        }
        Map<String, String> fields = new LinkedHashMap<>();
        Matcher f = FIELD.matcher(new String(readBody(exchange), StandardCharsets.UTF_8));
        while (f.find()) {
            fields.put(f.group(1), f.group(2));
        }
        String senderId = fields.get("senderId");
        if (senderId == null || senderId.isEmpty() || fields.get("token") == null) {
            send(exchange, 200, "application/json", "{\"status\":\"SENDER_ID_UNKNOWN\"}");
            return;
        }
        store.area("gcm").put("registration:" + m.group(1), fields);
        send(exchange, 200, "application/json",
                "{\"status\":\"SUCCESS\",\"regScheduleHours\":" + REG_SCHEDULE_HOURS + "}");
    }
}
