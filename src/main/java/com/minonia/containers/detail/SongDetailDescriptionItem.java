/*
 * Holds a song's title, track title, artist, album, genre, duration and year as text, plus a flag.
 * It passes itself to a DetailDescriptionVisitor's visitSong form.
 */
package com.minonia.containers.detail;

public class SongDetailDescriptionItem extends DetailDescriptionItem {
    protected String album;

    protected String artist;

    /**
     * Kept as text, so nothing here converts or checks its format.
     */
    protected String duration;

    /**
     * year and flagged have getters only here. They keep their defaults, null and false, unless
     * code in the package or a subclass assigns them.
     */
    protected boolean flagged;

    protected String genre;

    /**
     * title and trackTitle are separate fields with separate setters, so setting one leaves the
     * other unchanged.
     */
    protected String title;

    protected String trackTitle;

    protected String year;

    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public String getTitle() {
        return title;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public String getYear() {
        return year;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    /**
     * Casts visitor to DetailDescriptionVisitor, so any other type throws ClassCastException. The
     * method returns null.
     */
    @Override
    public Object accept(com.minonia.containers.DetailFormatter formatter, Object visitor) {
        ((com.minonia.containers.visitors.DetailDescriptionVisitor) visitor).visitSong(formatter, this);
        return null;
    }
}
