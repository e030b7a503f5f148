package com.minonia.containers.detail;

public class SongDetailDescriptionItem extends DetailDescriptionItem {
    protected String album;

    protected String artist;

    protected String duration;

    protected boolean flagged;

    protected String genre;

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
}
