package com.bridato.syncdrive.android.model.manager;

import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;

public class ListCacheManager {
    public Object getCachedContainer(FolderDetailQueryParameters arg0) {
        return null;
    }
    public void invalidate() {
        
    }
    public void clear() {
        
    }
}
