package com.minonia.containers.detail;

public class MovieDetailDescriptionItem extends DetailDescriptionItem {
    protected java.util.Date creationDate;

    protected String duration;

    protected boolean flagged;

    protected java.util.Date lastModifiedDate;

    protected String resolution;

    protected String title;

    public java.util.Date getCreationDate() {
        return creationDate;
    }

    public String getDuration() {
        return duration;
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

    public boolean isFlagged() {
        return flagged;
    }
}
