package com.minonia.cloudshare.containers;

public class GroupsDescriptionItem extends AbstractCursorDescriptionItem {
    protected int groupCount;

    protected String groupName;

    protected String uri;

    public int getGroupCount() {
        return groupCount;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getUri() {
        return uri;
    }

    public void setGroupCount(String arg0) {
        this.groupCount = Integer.parseInt(arg0);
    }

    public void setGroupName(String arg0) {
        this.groupName = arg0;
    }

    public void setUri(String arg0) {
        this.uri = arg0;
    }
}
