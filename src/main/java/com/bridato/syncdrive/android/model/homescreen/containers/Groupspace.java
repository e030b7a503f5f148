package com.bridato.syncdrive.android.model.homescreen.containers;

import com.minonia.cloudsdk.api.pdstorage.media.IPDAuthor;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;

public class Groupspace {
    public static boolean isSame(Groupspace arg0, IPDGroupspaceItem arg1) {
        return false;
    }
    public void update(IPDGroupspaceItem arg0) {
        
    }
    public String getName() {
        return null;
    }
    public int getUpdateType() {
        return 0;
    }
    public boolean isOwner() {
        return false;
    }
    public int getMemberCount() {
        return 0;
    }
    public IPDAuthor getAuthor() {
        return null;
    }
    public Object getFiles() {
        return null;
    }
    public boolean hasThumbnails() {
        return false;
    }
    public void setHasThumbnails(boolean arg0) {
        
    }
}
