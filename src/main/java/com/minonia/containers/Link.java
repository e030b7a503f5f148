/*
 * Holds one link of an item as plain strings: its address, relation, MIME type and size. Only the
 * address and the relation can change after construction.
 */
package com.minonia.containers;

import java.io.Serializable;

/**
 * A link of an item (&lt;link rel href a:mimeType a:width&gt;): the content, a thumbnail or a
 * preview at some width.
 */
public class Link implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String rel;
    private String contentType;
    /**
     * Width and height stay as the text given, not parsed numbers. Height is null when the
     * four-argument constructor builds the link.
     */
    private String width;
    private String height;

    public Link(String path, String rel, String contentType, String width) {
        this.path = path;
        this.rel = rel;
        this.contentType = contentType;
        this.width = width;
    }

    public Link(String path, String rel, String contentType, String width, String height) {
        this(path, rel, contentType, width);
        this.height = height;
    }

    public String getPath() {
        return path;
    }

    /**
     * Reads the same field as getPath, and setHref writes it, so both getters see any change.
     */
    public String getHref() {
        return path;
    }

    public void setHref(String href) {
        this.path = href;
    }

    public String getRel() {
        return rel;
    }

    public void setRel(String rel) {
        this.rel = rel;
    }

    public String getContentType() {
        return contentType;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
