package com.minonia.containers;

public class ContentType {
    protected boolean chunked;

    protected long size;

    protected String type;

    public ContentType(String arg0, long arg1) {
        this.type = arg0;
        this.size = arg1;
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

    public void setChunked(boolean arg0) {
        this.chunked = arg0;
    }

    public void setSize(long arg0) {
        this.size = arg0;
    }
}
