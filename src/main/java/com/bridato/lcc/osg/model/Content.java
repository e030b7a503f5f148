package com.bridato.lcc.osg.model;

import java.util.Vector;

/** A stored content: {checksum, contentToken, size, name, contentType, links[{rel,href}]}. */
public class Content {
    private String checksum;
    private String contentToken;
    private Long size;
    private String name;
    private String contentType;
    private final Vector<Link> links = new Vector<Link>();

    public String getChecksum() {
        return checksum;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public String getContentToken() {
        return contentToken;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }

    /** The content token is the content's id. */
    public String getId() {
        return contentToken;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public Vector<Link> getLinks() {
        return links;
    }

    /** Where the content is fetched from: the href of its "content" link, else of its first link. */
    public String getUrl() {
        for (Link link : links) {
            if ("content".equals(link.getRel())) {
                return link.getHref();
            }
        }
        return links.isEmpty() ? null : links.get(0).getHref();
    }
}
