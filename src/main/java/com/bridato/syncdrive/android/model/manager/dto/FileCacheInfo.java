package com.bridato.syncdrive.android.model.manager.dto;

import com.minonia.containers.Path;

public class FileCacheInfo {
    public String getPath() {
        return null;
    }
    public int getSize() {
        return 0;
    }
    public String getName() {
        return null;
    }
    public void setFileName(String arg0) {
        
    }
    public void setCacheKey(String arg0) {
        
    }
    public void setFileSize(long arg0) {
        
    }
    public String getLocalPath() {
        return null;
    }
    public void setRemotePath(String arg0) {
        
    }
    public String getRemoteDirectory() {
        return null;
    }
    public void setPath(String arg0) {
        
    }
    public String getDirectoryPath() {
        return null;
    }
    public void setSize(int arg0) {
        
    }
    public void setName(int arg0) {
        
    }
    public void setContentToken(String arg0) {
        
    }
}
