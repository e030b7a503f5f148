/*
 * A page-category event named by its page label. Its attributes record the page, whether it opened
 * or closed, and the lcid when one is given.
 */
package com.minonia.android.instrumentation.events;

import java.util.HashMap;
import java.util.Map;

/**
 * The opening (start) or closing of a page, with the user's lcid.
 */
public class PageEvent extends Event {
    private final String pageLabel;
    private final boolean start;

    public PageEvent(String lcid, String pageLabel, boolean start) {
        super(IConstants.CATEGORY_PAGE, attributes(lcid, pageLabel, start));
        this.pageLabel = pageLabel;
        this.start = start;
    }

    private static Map<String, String> attributes(String lcid, String pageLabel, boolean start) {
        Map<String, String> attributes = new HashMap<String, String>();
        // A null or empty lcid is left out of the map rather than stored.
        if (lcid != null && lcid.length() > 0) {
            attributes.put("lcid", lcid);
        }
        attributes.put("page", pageLabel);
        // start true gives "start", false gives "end".
        attributes.put("state", start ? "start" : "end");
        return attributes;
    }

    @Override
    public String getName() {
        return pageLabel;
    }

    public boolean isStart() {
        return start;
    }
}
