package com.minonia.cloudshare.containers;

/**
 * One resource of a share, a row of a list of a share's resources; as a resource group it is a group
 * of one, its own sample.
 */
public class ShareResourceDescriptionItem extends AbstractCursorDescriptionItem
        implements com.minonia.cloudshare.api.dto.ResourceGroup {
    protected java.util.List<com.minonia.cloudshare.api.dto.Link> links;

    protected String location;

    protected String name;

    protected String resourceId;

    protected int size;

    protected String subType;

    protected String type;

    protected String uid;

    public int getCount() {
        return 1;
    }

    public ShareResourceDescriptionItem getSample() {
        return this;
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
