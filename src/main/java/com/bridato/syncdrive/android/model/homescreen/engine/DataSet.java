package com.bridato.syncdrive.android.model.homescreen.engine;


public class DataSet {
    public boolean isContactsEnabled() {
        return false;
    }
    public boolean isAlbumsEnabled() {
        return false;
    }
    public boolean isPlaylistsEnabled() {
        return false;
    }
    public boolean isSharesEnabled() {
        return false;
    }
    public boolean isGroupspacesEnabled() {
        return false;
    }
    public boolean isVideosEnabled() {
        return false;
    }
    public boolean isImagesEnabled() {
        return false;
    }
    public boolean isMusicEnabled() {
        return false;
    }
    public boolean isDocumentsEnabled() {
        return false;
    }
    public boolean isCallsEnabled() {
        return false;
    }
    public boolean isMessagesEnabled() {
        return false;
    }
    public boolean usesDefaultFirstLimit() {
        return false;
    }
    public boolean usesDefaultSecondLimit() {
        return false;
    }
    public void setFirstLimit(int arg0) {
        
    }
    public void setSecondLimit(int arg0) {
        
    }
}
