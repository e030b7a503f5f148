/*
 * Stand-in for the DV full sync that the vault sync adapter mirrors into vault.db: every folder
 * and file of one repository of the user (kept by DvHandler in the store), as full-sync commands.
 *   GET /dvsync/user/<uid>/repository/<repo>/fullsync
 *       -> 200 <fullSync><storeFolder path>..</storeFolder><storeFile path>..</storeFile>..</fullSync>
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VaultSyncHandler extends BaseHandler {

    private static final Pattern FULL_SYNC = Pattern.compile("/user/[^/]+/repository/([^/]+)/fullsync");

    public VaultSyncHandler(Store store) {
        super(store);
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        String user = requireUser(exchange);
        if (user == null) {
            return;
        }
        Matcher m = FULL_SYNC.matcher(path);
        if (!m.matches()) {
            send(exchange, 404, "application/xml", DvHandler.error(404, "unknown " + path));
            return;
        }
        String repository = m.group(1);
        StringBuilder sb = new StringBuilder("<fullSync>");
        for (Store.Node n : store.nodesOf(user).values()) {
            if (!n.repository.equals(repository) || n.path.equals("/")) {
                continue;
            }
            String tag = n.folder ? "storeFolder" : "storeFile";
            sb.append('<').append(tag).append(" path=\"").append(xml(n.path)).append("\">");
            sb.append("<repository>").append(xml(n.repository)).append("</repository>");
            sb.append("<versionCreated>").append(DvHandler.date(n.lastModified)).append("</versionCreated>");
            if (!n.folder) {
                sb.append("<size>").append(n.content.length).append("</size>");
                sb.append("<contentToken>").append(xml(n.contentToken)).append("</contentToken>");
                sb.append("<systemAttribute name=\"Mime-Type\">").append(xml(n.mimeType)).append("</systemAttribute>");
                for (java.util.Map.Entry<String, String> attribute : n.attributes.entrySet()) {
                    // The favourite flag under the name that DV's file descriptions give it.
                    String name = attribute.getKey().equals("favorite") ? "Favorite" : attribute.getKey();
                    sb.append("<systemAttribute name=\"").append(xml(name)).append("\">")
                            .append(xml(attribute.getValue())).append("</systemAttribute>");
                }
            }
            sb.append("</").append(tag).append('>');
        }
        send(exchange, 200, "application/xml", sb.append("</fullSync>").toString());
    }
}
