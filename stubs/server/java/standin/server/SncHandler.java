/*
 * Stand-in for the SNC configuration download: the client configuration, with every service URL
 * pointing at this server.
 *   GET /snc/config -> JSON of name -> value
 *   GET /snc/carriers -> the carrier list (one carrier, "standin", signing in at this server's ATP)
 *   GET /snc/handset -> a carrier's handset configuration (XML, no settings of its own)
 *   GET /snc/OPCO -> the SNC document of an opco ("default" is the global one)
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
        if (path.endsWith("carriers")) {
            send(exchange, 200, "application/xml", "<carriers><carrier opco=\"standin\" opcoId=\"standin\" name=\"Stand-in\" country=\"US\" selfReg=\"none\">"
                    + "<displayName>Stand-in</displayName><authUrlTemplate>" + base
                    + "atp/account?redirect=${redirect_url}&amp;cancel=${cancel_url}&amp;lang=${language}</authUrlTemplate>"
                    + "<csabContactsImportUrl>" + base + "csab</csabContactsImportUrl>"
                    + "</carrier></carriers>");
            return;
        }
        if (path.endsWith("handset")) {
            // A carrier's handset configuration: nothing beyond the client's own settings.
            send(exchange, 200, "application/xml", "<config></config>");
            return;
        }
        if (!path.endsWith("config")) {
            send(exchange, 200, "application/xml", "<sncConfig version=\"1\"><carriers>" + base + "snc/carriers</carriers>"
                    + "<handsetConfig>" + base + "snc/handset</handsetConfig></sncConfig>");
            return;
        }
        send(exchange, 200, "application/json", "{\"atpUrl\":" + json(base + "atp/")
                + ",\"dvUrl\":" + json(base + "dv/") + ",\"osgUrl\":" + json(base + "osg/")
                + ",\"mmUrl\":" + json(base + "mm/") + ",\"notifierUrl\":" + json(base + "notifier") + ",\"csabContactsImportUrl\":" + json(base + "csab") + ",\"sncConfigUrl\":" + json(base + "snc/config") + "}");
    }
}
