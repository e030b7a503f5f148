package com.minonia.cloudshare.api.dto;

public class ResourceSummaryGroup {
    // generated-members
    public int getCount() {
        return 0;
    }

    public com.minonia.cloudshare.containers.ShareResourceDescriptionItem getSample() {
        return null;
    }

    public String getSubType() {
        return null;
    }

    public String getType() {
        return null;
    }
    // end-generated






}
