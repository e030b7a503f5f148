package com.minonia.cloudshare.containers;

public class GroupsDescriptionItem extends AbstractCursorDescriptionItem {
    protected String adapterType;

    protected int groupCount;

    protected String groupName;

    protected String uri;

    public int getGroupCount() {
        return groupCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setAdapterType(String arg0) {
        this.adapterType = arg0;
    }

    public void setGroupCount(String arg0) {
    }

    public void setGroupName(String arg0) {
        this.groupName = arg0;
    }

    public void setUri(String arg0) {
        this.uri = arg0;
    }
}
