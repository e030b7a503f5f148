package com.minonia.cloudshare.containers;

public class ShareResourceDescriptionItem extends AbstractCursorDescriptionItem {
    protected String extension;

    protected java.util.List<com.minonia.cloudshare.api.dto.Link> links;

    protected String location;

    protected String name;

    protected String resourceId;

    protected int size;

    protected String subType;

    protected String type;

    protected String uid;

    public String getExtension() {
        return extension;
    }

    public java.util.List<com.minonia.cloudshare.api.dto.Link> getLinks() {
        return links;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getResourceId() {
        return resourceId;
    }

    public int getSize() {
        return size;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }
}
