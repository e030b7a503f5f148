package com.minonia.containers.detail;

public class SongDetailDescriptionItem extends DetailDescriptionItem {
    // generated-members
    public Object getAlbum() {
        return null;
    }

    public Object getArtist() {
        return null;
    }

    public long getDuration() {
        return 0L;
    }

    public Object getGenre() {
        return null;
    }

    public String getTitle() {
        return null;
    }

    public String getTrackTitle() {
        return null;
    }

    public Object getYear() {
        return null;
    }

    public boolean isFlagged() {
        return false;
    }
    // end-generated






}
