/*
 * Holds a type string and a size for an item; the type is fixed once constructed, while the size
 * and the chunked flag, false at first, can be changed.
 */
package com.minonia.containers;

public class ContentType {
    protected boolean chunked;

    protected long size;

    protected String type;

    public ContentType(String type, long size) {
        this.type = type;
        this.size = size;
    }

    public long getSize() {
        return size;
    }

    public String getType() {
        return type;
    }

    public boolean isChunked() {
        return chunked;
    }

    public void setChunked(boolean chunked) {
        this.chunked = chunked;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
