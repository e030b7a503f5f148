package com.bridato.syncdrive.android.model.manager.dto;

import com.minonia.containers.Path;

public class FileCacheInfo {
    private String path;
    private int size;
    private int name;
    public String getPath() {
        return path;
    }
    public int getSize() {
        return size;
    }
    public int getName() {
        return name;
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
    public void setPath(String path) {
        this.path = path;
    }
    public String getDirectoryPath() {
        return null;
    }
    public void setSize(int size) {
        this.size = size;
    }
    public void setName(int name) {
        this.name = name;
    }
    public void setContentToken(String arg0) {
        
    }
}
