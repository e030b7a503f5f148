package com.bridato.lcc.mm.model;

/** An attachment of a message: its location (a local path or a server URL), type, id and size. */
public class Attachment {
    private String location;
    private String contentType;
    private String contentId;
    private Long size;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public Long getSize() {
        return size;
    }

    public void setSize(Long size) {
        this.size = size;
    }
}
