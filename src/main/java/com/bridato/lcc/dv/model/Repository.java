/*
 * Describes one DV repository: its name, MIME type, size and attributes. size is a primitive, so
 * it reads 0 until set, and getSize boxes it into a Long that is never null. The attribute Vector
 * is live.
 */
package com.bridato.lcc.dv.model;

import java.util.Vector;

public class Repository {
    private String name;
    private String mimeType;
    private long size;
    private final Vector<Attribute> attributes = new Vector<Attribute>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Vector<Attribute> getAttributes() {
        return attributes;
    }
}
