package com.minonia.cloudshare.api.dto;

public class Link implements java.io.Serializable {
    protected String contentType;

    protected String href;

    protected String path;

    protected Object rel;

    protected int width;

    /** A link: its href, rel, content type and width (a number, or none). */
    public Link(String arg0, String arg1, String arg2, String arg3) {
        this.href = arg0;
        this.rel = arg1;
        this.contentType = arg2;
        this.width = arg3 == null || !arg3.matches("\\d+") ? 0 : Integer.parseInt(arg3);
    }

    public String getContentType() {
        return contentType;
    }

    public String getHref() {
        return href;
    }

    public String getPath() {
        return path;
    }

    public Object getRel() {
        return rel;
    }

    public int getWidth() {
        return width;
    }

    public void setHref(String arg0) {
        this.href = arg0;
    }

    public void setRel(String arg0) {
        this.rel = arg0;
    }
}
