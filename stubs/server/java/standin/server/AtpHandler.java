/*
 * Stand-in for the ATP sign-in service. It issues tokens for the user and password it is given (the
 * first sign-in of a user registers that password) and checks them on later calls.
 *   POST /atp/provision  user, password             -> 200 {"user_id"}
 *   POST /atp/login      user, password             -> 200 {"access_token","refresh_token","expires_in","user_id"} | 401
 *   POST /atp/refresh    refresh_token              -> 200 same shape | 401
 *   POST /atp/logout     (Authorization)            -> 204, ending the user's session (its tokens)
 *   POST /atp/forgotPassword user                   -> 200 | 404 (unknown user)
 *   POST /atp/updatePassword user, password, newPassword -> 200 | 401
 * While the store's "atp" area holds "down", every call answers 502; its "expiresIn" (seconds), where
 * set, is the life of the tokens it issues.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Map;

public class AtpHandler extends BaseHandler {

    public static final long EXPIRES_IN_SECONDS = 3600;

    public AtpHandler(Store store) {
        super(store);
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        if (store.area("atp").containsKey("down")) {
            send(exchange, 502, "text/plain", "the sign-in service is down");
            return;
        }
        Map<String, String> form = form(readBody(exchange));
        form.putAll(query(exchange));
        String user = form.get("user");
        String password = form.get("password");
        switch (path) {
            case "/provision":
                if (user == null || password == null) {
                    send(exchange, 400, "application/json", "{\"error\":\"missing user or password\"}");
                    return;
                }
                store.passwords.putIfAbsent(user, password);
                send(exchange, 200, "application/json", "{\"user_id\":" + json(user) + "}");
                return;
            case "/login":
                if (user == null || password == null || !password.equals(store.passwords.computeIfAbsent(user, u -> password))) {
                    send(exchange, 401, "application/json", "{\"error\":\"invalid credentials\"}");
                    return;
                }
                sendTokens(exchange, user);
                return;
            case "/refresh":
                String owner = store.refreshTokens.get(String.valueOf(form.get("refresh_token")));
                if (owner == null) {
                    send(exchange, 401, "application/json", "{\"error\":\"invalid refresh token\"}");
                    return;
                }
                sendTokens(exchange, owner);
                return;
            case "/logout":
                String header = exchange.getRequestHeaders().getFirst("Authorization");
                for (String token : store.accessTokens.keySet()) {
                    if (header != null && header.contains(token)) {
                        // The session ends: the user's context tokens renew it no more.
                        store.refreshTokens.values().removeIf(store.accessTokens.remove(token)::equals);
                    }
                }
                send(exchange, 204, null, new byte[0]);
                return;
            case "/forgotPassword":
                send(exchange, store.passwords.containsKey(String.valueOf(user)) ? 200 : 404, "application/json", "{}");
                return;
            case "/updatePassword":
                if (user == null || password == null || !password.equals(store.passwords.get(user)) || form.get("newPassword") == null) {
                    send(exchange, 401, "application/json", "{\"error\":\"invalid credentials\"}");
                    return;
                }
                store.passwords.put(user, form.get("newPassword"));
                send(exchange, 200, "application/json", "{}");
                return;
            default:
                send(exchange, 404, "text/plain", "unknown " + path);
        }
    }

    private void sendTokens(HttpExchange exchange, String user) throws Exception {
        send(exchange, 200, "application/json", "{\"access_token\":" + json(store.issueAccessToken(user))
                + ",\"refresh_token\":" + json(store.issueRefreshToken(user))
                + ",\"expires_in\":" + store.area("atp").getOrDefault("expiresIn", EXPIRES_IN_SECONDS) + ",\"user_id\":" + json(user) + "}");
    }
}
