package com.minonia.containers.detail;

public class NotSupportedDetailDescriptionItem extends DetailDescriptionItem {
    // generated-members
    public java.util.Date getLastModifiedDate() {
        return null;
    }

    public String getTitle() {
        return null;
    }
    // end-generated






}
