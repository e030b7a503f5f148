/*
 * Holds one link of a share or resource as serializable fields, set through the constructor and
 * the href and rel setters; ShareItemReader builds one per JSON link entry and passes no width.
 */
package com.minonia.cloudshare.api.dto;

public class Link implements java.io.Serializable {
    protected String contentType;

    protected String href;

    protected String path;

    protected Object rel;

    protected int width;

    /** A link: its href, rel, content type and width (a number, or none). */
    public Link(String href, String rel, String contentType, String width) {
        this.href = href;
        this.rel = rel;
        this.contentType = contentType;
        // Only all-digit text becomes the width: "480" gives 480, while null, "" or "480px" give
        // 0.
        this.width = width == null || !width.matches("\\d+") ? 0 : Integer.parseInt(width);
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

    public void setHref(String href) {
        this.href = href;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }
}
