package com.bridato.syncdrive.android.model.homescreen.containers;

import com.minonia.cloudshare.api.dto.User;

public class Share {
    public Object getItem() {
        return null;
    }
    public int getShareType() {
        return 0;
    }
    public User getSharedBy() {
        return null;
    }
    public int getItemCount() {
        return 0;
    }
    public boolean getShareCount() {
        return false;
    }
    public void setDisplayType(String arg0) {
        
    }
    public String getContentType() {
        return null;
    }
    public void setSummary(String arg0) {
        
    }
    public Object getSummary() {
        return null;
    }
    public Object getShareItem() {
        return null;
    }
}
