package com.minonia.containers.detail;

public class PictureDetailDescriptionItem extends DetailDescriptionItem {
    protected java.util.Date creationDate;

    protected java.util.Date lastModifiedDate;

    protected String resolution;

    protected String title;

    public java.util.Date getCreationDate() {
        return creationDate;
    }

    public java.util.Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getResolution() {
        return resolution;
    }

    public String getTitle() {
        return title;
    }
}
