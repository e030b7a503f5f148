package com.minonia.containers.detail;

public class MovieDetailDescriptionItem extends DetailDescriptionItem {
    // generated-members
    public java.util.Date getCreationDate() {
        return null;
    }

    public long getDuration() {
        return 0L;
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

    public boolean isFlagged() {
        return false;
    }
    // end-generated






}
