/*
 * A plain event whose name and category are the same string, carrying an attribute map.
 */
package com.minonia.android.instrumentation.events;

import java.util.HashMap;
import java.util.Map;

/**
 * An event whose name is its category.
 */
public class Event implements IEvent {
    private final String category;
    private final Map<String, String> attributes;

    public Event(String category, Map<String, String> attributes) {
        this.category = category;
        // A null map becomes an empty one, so getAttributes never returns null; a map that is
        // given is kept as is, not copied.
        this.attributes = attributes != null ? attributes : new HashMap<String, String>();
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getName() {
        return category;
    }

    @Override
    public Map<String, String> getAttributes() {
        return attributes;
    }
}
