/*
 * Stand-in for the SNC configuration download, answering from the store's "snc" area: carrier id ->
 * that carrier's configuration document (Map of name -> value, its "displayName" naming the
 * carrier). With the area empty it serves one carrier, "standin", with an empty document.
 *   GET /snc/default -> the global SNC document, naming the carrier list
 *   GET /snc/carriers -> the carrier list, each signing in at this server's ATP
 *   GET /snc/OPCO -> the SNC document of a carrier, naming its configuration document
 *   GET /snc/OPCO/config -> the carrier's configuration document, one element per value
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

public class SncHandler extends BaseHandler {

    private final StandInServer server;

    public SncHandler(Store store, StandInServer server) {
        super(store);
        this.server = server;
    }

    @SuppressWarnings("unchecked")
    private Map<String, Map<String, String>> carriers() {
        Map<String, Map<String, String>> carriers = new TreeMap<>();
        for (Map.Entry<String, Object> entry : store.area("snc").entrySet()) {
            carriers.put(entry.getKey(), (Map<String, String>) entry.getValue());
        }
        if (carriers.isEmpty()) {
            carriers.put("standin", Collections.<String, String>emptyMap());
        }
        return carriers;
    }

    /** A document's version, which changes with what it holds. */
    private static int version(Map<String, ?> document) {
        return (document.hashCode() & 0xffff) + 1;
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        String base = server.getBaseUrl();
        String opco = path.replaceAll("^/+|/.*$", "");
        StringBuilder body = new StringBuilder();
        if (opco.equals("carriers")) {
            body.append("<carriers>");
            for (Map.Entry<String, Map<String, String>> carrier : carriers().entrySet()) {
                String name = xml(carrier.getValue().getOrDefault("displayName", carrier.getKey()));
                body.append("<carrier opco=\"").append(xml(carrier.getKey())).append("\" opcoId=\"").append(xml(carrier.getKey()))
                        .append("\" name=\"").append(name).append("\" country=\"US\" selfReg=\"none\"><displayName>").append(name)
                        .append("</displayName><authUrlTemplate>").append(xml(base)).append("atp/account?redirect=${redirect_url}&amp;cancel=${cancel_url}&amp;lang=${language}")
                        .append("</authUrlTemplate><csabContactsImportUrl>").append(xml(base)).append("csab</csabContactsImportUrl></carrier>");
            }
            body.append("</carriers>");
        } else if (opco.equals("default")) {
            body.append("<sncConfig version=\"").append(version(carriers())).append("\"><carriers>").append(xml(base)).append("snc/carriers</carriers></sncConfig>");
        } else if (!carriers().containsKey(opco)) {
            send(exchange, 404, "text/plain", "no carrier " + opco);
            return;
        } else if (path.endsWith("/config")) {
            body.append("<config>");
            for (Map.Entry<String, String> value : carriers().get(opco).entrySet()) {
                if (!value.getKey().equals("displayName")) {
                    body.append('<').append(value.getKey()).append('>').append(xml(value.getValue())).append("</").append(value.getKey()).append('>');
                }
            }
            body.append("</config>");
        } else {
            body.append("<sncConfig version=\"").append(version(carriers().get(opco))).append("\"><handsetConfig>").append(xml(base)).append("snc/").append(xml(opco))
                    .append("/config</handsetConfig></sncConfig>");
        }
        send(exchange, 200, "application/xml", body.toString());
    }
}
