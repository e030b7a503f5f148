package com.minonia.cloudshare.api.dto;

public class ResourceGroup {
    protected int count;

    protected Object sample;

    protected String subType;

    protected String type;

    public int getCount() {
        return count;
    }

    public Object getSample() {
        return sample;
    }

    public String getSubType() {
        return subType;
    }

    public String getType() {
        return type;
    }
}
