package com.bridato.syncdrive.android.model.homescreen.containers;

import com.minonia.containers.SongGroupsDescriptionItem;

public class Playlist {
    public String getTitle() {
        return null;
    }
    public Object getDate() {
        return null;
    }
    public SongGroupsDescriptionItem getGroupDescriptionItem() {
        return null;
    }
}
