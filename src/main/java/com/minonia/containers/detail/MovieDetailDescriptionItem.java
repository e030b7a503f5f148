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

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCreationDate(java.util.Date creationDate) {
        this.creationDate = creationDate;
    }

    public void setLastModifiedDate(java.util.Date lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    @Override
    public Object accept(com.minonia.containers.DetailFormatter formatter, Object visitor) {
        ((com.minonia.containers.visitors.DetailDescriptionVisitor) visitor).visitMovie(formatter, this);
        return null;
    }
}
