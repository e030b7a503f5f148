/*
 * Stand-in for the web pages the app shows in its web views (help, terms, privacy, the upgrade
 * page): a plain HTML page at each address the configuration names, titled by the page's name.
 *   GET /pages/<name>.html -> 200 text/html
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;

public class PagesHandler extends BaseHandler {

    private static final String[] PAGES = {"help", "terms", "privacy", "upgrade"};

    public PagesHandler(Store store) {
        super(store);
    }

    @Override
    protected void handle(HttpExchange exchange, String path) throws Exception {
        for (String page : PAGES) {
            if (path.equals("/" + page + ".html")) {
                send(exchange, 200, "text/html", "<html><head><title>" + page + "</title></head><body><h1>" + page
                        + "</h1></body></html>");
                return;
            }
        }
        send(exchange, 404, "text/plain", "no page " + path);
    }
}
