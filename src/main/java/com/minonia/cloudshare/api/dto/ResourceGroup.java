package com.minonia.cloudshare.api.dto;

public class ResourceGroup {
    // generated-members
    public int getCount() {
        return 0;
    }

    public Object getSample() {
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
