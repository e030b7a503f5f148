package com.minonia.containers.detail;

public class NotSupportedDetailDescriptionItem extends DetailDescriptionItem {
    protected java.util.Date lastModifiedDate;

    protected String title;

    public java.util.Date getLastModifiedDate() {
        return lastModifiedDate;
    }

    public String getTitle() {
        return title;
    }
}
