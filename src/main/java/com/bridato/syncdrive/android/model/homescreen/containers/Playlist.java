package com.bridato.syncdrive.android.model.homescreen.containers;

import com.minonia.containers.SongGroupsDescriptionItem;
import java.util.Date;

public class Playlist {
    public String getTitle() {
        return null;
    }
    public Date getDate() {
        return null;
    }
    public SongGroupsDescriptionItem getGroupDescriptionItem() {
        return null;
    }
}
