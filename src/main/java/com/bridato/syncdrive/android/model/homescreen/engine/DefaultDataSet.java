package com.bridato.syncdrive.android.model.homescreen.engine;

/**
 * The data set that the app's resources and res/raw/home_screen_config.json shape. Three flags
 * switch groups on: the primary flag the media counts (photos, videos, music, documents), the
 * secondary flag the collections (albums, playlists, shares, groupspaces), the tertiary flag the
 * phone's data (contacts, messages, calls). Within a group each class can be switched off.
 */
public class DefaultDataSet extends DataSet {

    public boolean photosEnabled = true;
    public boolean videosEnabled = true;
    public boolean musicEnabled = true;
    public boolean documentsEnabled = true;
    public boolean albumsEnabled = true;
    public boolean playlistsEnabled = true;
    public boolean sharesEnabled = true;
    public boolean contactsEnabled = true;
    public boolean messagesEnabled = true;
    public boolean callsEnabled = true;

    private boolean primaryFlag;
    private boolean secondaryFlag;
    private boolean tertiaryFlag;

    public void setPrimaryFlag(boolean primaryFlag) {
        this.primaryFlag = primaryFlag;
    }

    public void setSecondaryFlag(boolean secondaryFlag) {
        this.secondaryFlag = secondaryFlag;
    }

    public void setTertiaryFlag(boolean tertiaryFlag) {
        this.tertiaryFlag = tertiaryFlag;
    }

    @Override
    public boolean isImagesEnabled() {
        return primaryFlag && photosEnabled;
    }

    @Override
    public boolean isVideosEnabled() {
        return primaryFlag && videosEnabled;
    }

    @Override
    public boolean isMusicEnabled() {
        return primaryFlag && musicEnabled;
    }

    @Override
    public boolean isDocumentsEnabled() {
        return primaryFlag && documentsEnabled;
    }

    @Override
    public boolean isAlbumsEnabled() {
        return secondaryFlag && albumsEnabled;
    }

    @Override
    public boolean isPlaylistsEnabled() {
        return secondaryFlag && playlistsEnabled;
    }

    @Override
    public boolean isSharesEnabled() {
        return secondaryFlag && sharesEnabled;
    }

    @Override
    public boolean isGroupspacesEnabled() {
        return secondaryFlag && sharesEnabled;
    }

    @Override
    public boolean isContactsEnabled() {
        return tertiaryFlag && contactsEnabled;
    }

    @Override
    public boolean isMessagesEnabled() {
        return tertiaryFlag && messagesEnabled;
    }

    @Override
    public boolean isCallsEnabled() {
        return tertiaryFlag && callsEnabled;
    }
}
