package com.minonia.cloudshare.containers;

public class ShareResourceDescriptionItem extends AbstractCursorDescriptionItem {
    // generated-members
    public Object getLinks() {
        return null;
    }

    public String getLocation() {
        return null;
    }

    public String getName() {
        return null;
    }

    public String getResourceId() {
        return null;
    }

    public int getSize() {
        return 0;
    }

    public String getSubType() {
        return null;
    }

    public String getType() {
        return null;
    }

    public String getUid() {
        return null;
    }
    // end-generated






}
