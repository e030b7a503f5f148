/*
 * Stand-in for the SNC configuration download: the client configuration, with every service URL
 * pointing at this server.
 *   GET /snc/config -> JSON of name -> value
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

public class SncHandler extends BaseHandler {

    private final StandInServer server;

    public SncHandler(Store store, StandInServer server) {
        super(store);
        this.server = server;
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        String base = server.getBaseUrl();
        send(exchange, 200, "application/json", "{\"atpUrl\":" + json(base + "atp/")
                + ",\"dvUrl\":" + json(base + "dv/") + ",\"osgUrl\":" + json(base + "osg/")
                + ",\"mmUrl\":" + json(base + "mm/") + ",\"notifierUrl\":" + json(base + "notifier") + ",\"csabContactsImportUrl\":" + json(base + "csab") + ",\"sncConfigUrl\":" + json(base + "snc/config") + "}");
    }
}
