/*
 * A contact group entry with a name, uri and count, filled through setters.
 */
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

    /**
     * The count arrives as text: "12" gives 12, and null or non-numeric text throws
     * NumberFormatException.
     */
    public void setGroupCount(String groupCount) {
        this.groupCount = Integer.parseInt(groupCount);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
