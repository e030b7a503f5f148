/*
 * Adds a duration and a flag to the picture details, and overrides accept so that visitors reach
 * visitMovie rather than visitPicture.
 */
package com.minonia.containers.detail;

/** The details of a movie: those of a picture, and its duration. */
public class MovieDetailDescriptionItem extends PictureDetailDescriptionItem {
    protected String duration;

    /**
     * False by default; isFlagged reports it.
     */
    protected boolean flagged;

    public String getDuration() {
        return duration;
    }

    public boolean isFlagged() {
        return flagged;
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
