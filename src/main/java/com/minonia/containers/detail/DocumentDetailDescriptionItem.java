package com.minonia.containers.detail;

public class DocumentDetailDescriptionItem extends DetailDescriptionItem {
    // generated-members
    public java.util.Date getLastModifiedDate() {
        return null;
    }

    public String getTitle() {
        return null;
    }
    // end-generated






}
