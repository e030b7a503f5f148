package com.minonia.cloudshare.containers;

public class GroupsDescriptionItem extends AbstractCursorDescriptionItem {
    // generated-members
    public int getGroupCount() {
        return 0;
    }

    public String getGroupName() {
        return null;
    }

    public void setAdapterType(String arg0) {
    }

    public void setGroupCount(String arg0) {
    }

    public void setGroupName(String arg0) {
    }

    public void setUri(String arg0) {
    }
    // end-generated






}
