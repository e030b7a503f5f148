package com.bridato.syncdrive.android.model.homescreen.containers;

import com.minonia.containers.GroupDescriptionItem;
import java.util.Date;

public class Album {
    public void updateFrom(Album arg0) {
        
    }
    public String getTitle() {
        return null;
    }
    public Date getDate() {
        return null;
    }
    public Object getPlaylistContent() {
        return null;
    }
    public int getItemCount() {
        return 0;
    }
    public String getName() {
        return null;
    }
    public boolean getContainerType() {
        return false;
    }
    public boolean isUnsupported() {
        return false;
    }
    public GroupDescriptionItem getGroupDescriptionItem() {
        return null;
    }
}
