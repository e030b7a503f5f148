/*
 * Mutable description of an item to upload: a name, a MIME type, a size and a map of string
 * attributes.
 */
package com.minonia.android.vault.sync.dv.api;

import java.util.HashMap;

/**
 * File descriptor, that can be uploaded to backend.
 */
public class RepositoryItem {

    /**
     * putAttribute replaces any earlier value under the same name. getAttribute returns null both
     * for a missing name and for a stored null; hasAttribute tells these two cases apart.
     */
    private final HashMap<String, String> attributes = new HashMap<String, String>();
    private String mimeType;
    private long size;
    private String name;

    public RepositoryItem() {
        super();
    }

    public final String getName() {
        return name;
    }

    public final void setName(String path) {
        this.name = path;
    }

    public final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public final void setSize(long size) {
        this.size = size;
    }

    public final void putAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public final String getAttribute(String name) {
        return attributes.get(name);
    }

    public final boolean hasAttribute(String name) {
        return attributes.containsKey(name);
    }

}
