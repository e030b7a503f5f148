package com.bridato.syncdrive.android.model.manager;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;

public class ListCacheManager {
    public DescriptionContainer<DescriptionItem> getCachedContainer(FolderDetailQueryParameters arg0) {
        return null;
    }
    public void invalidate() {
        
    }
    public void clear() throws ModelException {
        
    }
    public void putCachedContainer(FolderDetailQueryParameters arg0, DescriptionContainer<DescriptionItem> arg1) {
        
    }
}
