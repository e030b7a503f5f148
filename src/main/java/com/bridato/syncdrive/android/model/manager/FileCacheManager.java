package com.bridato.syncdrive.android.model.manager;

import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;

public class FileCacheManager {
    public void remove(FileCacheInfo arg0) {
        
    }
    public void add(FileCacheInfo arg0) {
        
    }
    public FileCacheInfo getCacheInfo(String arg0) {
        return null;
    }
    public void addCacheInfo(FileCacheInfo arg0) {
        
    }
    public void clear() {
        
    }
    public void updateCacheInfo(FileCacheInfo arg0) {
        
    }
    public FileCacheInfo find(int arg0) {
        return null;
    }
    public FileCacheInfo getFileCacheInfo(String arg0) {
        return null;
    }
}
