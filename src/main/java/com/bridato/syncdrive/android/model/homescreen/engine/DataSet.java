package com.bridato.syncdrive.android.model.homescreen.engine;

/**
 * Which data classes the home screen shows, and how many items its first and second rows hold.
 */
public abstract class DataSet {

    private int firstLimit = -1;
    private int secondLimit = -1;

    public abstract boolean isImagesEnabled();

    public abstract boolean isVideosEnabled();

    public abstract boolean isMusicEnabled();

    public abstract boolean isDocumentsEnabled();

    public abstract boolean isAlbumsEnabled();

    public abstract boolean isPlaylistsEnabled();

    public abstract boolean isSharesEnabled();

    public abstract boolean isGroupspacesEnabled();

    public abstract boolean isContactsEnabled();

    public abstract boolean isMessagesEnabled();

    public abstract boolean isCallsEnabled();

    /** True until a first-row limit is set. */
    public boolean usesDefaultFirstLimit() {
        return firstLimit < 0;
    }

    /** True until a second-row limit is set. */
    public boolean usesDefaultSecondLimit() {
        return secondLimit < 0;
    }

    public void setFirstLimit(int firstLimit) {
        this.firstLimit = firstLimit;
    }

    public void setSecondLimit(int secondLimit) {
        this.secondLimit = secondLimit;
    }
}
