package com.bridato.syncdrive.android.model.manager;

import com.bridato.syncdrive.android.model.ModelException;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.containers.DescriptionContainer;
import com.minonia.containers.DescriptionItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The first pages of folder listings, kept in memory by their query so that a list shows at once
 * while the server is asked again; any change to the cloud's files drops them all.
 */
public class ListCacheManager {
    private final Map<FolderDetailQueryParameters, DescriptionContainer<DescriptionItem>> containers =
            new HashMap<FolderDetailQueryParameters, DescriptionContainer<DescriptionItem>>();

    public synchronized DescriptionContainer<DescriptionItem> getCachedContainer(FolderDetailQueryParameters parameters) {
        return containers.get(parameters);
    }
    public synchronized void invalidate() {
        containers.clear();
    }
    public void clear() throws ModelException {
        invalidate();
    }
    public synchronized void putCachedContainer(FolderDetailQueryParameters parameters, DescriptionContainer<DescriptionItem> container) {
        containers.put(parameters, container);
    }
}
