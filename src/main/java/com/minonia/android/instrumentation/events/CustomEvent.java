package com.minonia.android.instrumentation.events;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An event named by its category, with the lcid and attributes given as key, value pairs.
 */
public class CustomEvent extends Event {
    public CustomEvent(String category, String lcid, String... keysAndValues) {
        super(category, attributes(lcid, keysAndValues));
    }

    private static Map<String, String> attributes(String lcid, String[] keysAndValues) {
        Map<String, String> attributes = new LinkedHashMap<String, String>();
        if (lcid != null && lcid.length() > 0) {
            attributes.put("lcid", lcid);
        }
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            attributes.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return attributes;
    }
}
