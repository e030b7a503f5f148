package com.minonia.containers.detail;

public class PictureDetailDescriptionItem extends DetailDescriptionItem {
    // generated-members
    public java.util.Date getCreationDate() {
        return null;
    }

    public java.util.Date getLastModifiedDate() {
        return null;
    }

    public Object getResolution() {
        return null;
    }

    public String getTitle() {
        return null;
    }
    // end-generated






}
