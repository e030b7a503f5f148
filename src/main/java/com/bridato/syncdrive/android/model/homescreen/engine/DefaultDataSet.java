package com.bridato.syncdrive.android.model.homescreen.engine;


public class DefaultDataSet {
    public Object albumsEnabled;
    public Object photosEnabled;
    public Object playlistsEnabled;
    public Object videosEnabled;
    public Object musicEnabled;
    public Object documentsEnabled;
    public Object sharesEnabled;
    public Object contactsEnabled;
    public Object messagesEnabled;
    public Object callsEnabled;
    public void setPrimaryFlag(boolean arg0) {
        
    }
    public void setSecondaryFlag(boolean arg0) {
        
    }
    public void setTertiaryFlag(boolean arg0) {
        
    }
}
