/*
 * Wraps the non-sync RemoteFolderManager so that folder reads can come from VaultCache, while
 * creating and deleting folders always go to the wrapped manager. The cache serves a read only
 * when ApiConfigManager enables it and the request is not for a shared item. The flag is checked
 * on every call.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.FolderItem;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.minonia.android.vault.sync.dv.VaultCache;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Decorator class
 */
public class RemoteFolderManagerSyncImpl implements RemoteFolderManager {
    private final RemoteFolderManager nonSyncManager;
    private final VaultCache vaultCache;
    private final ApiConfigManager apiConfigManager;

    @Inject
    public RemoteFolderManagerSyncImpl(@Named("non-sync") RemoteFolderManager nonSyncManager, VaultCache vaultCache, ApiConfigManager apiConfigManager) {
        this.nonSyncManager = nonSyncManager;
        this.vaultCache = vaultCache;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public final FolderNode createFolder(ItemRepositoryQuery repositoryQueryParameters, FolderItem folderItem) throws ModelException {
        // The new folder comes back from the wrapped manager; this class does not add it to
        // VaultCache.
        return nonSyncManager.createFolder(repositoryQueryParameters, folderItem);
    }

    @Override
    public final FolderNode getFolderNode(ItemRepositoryQuery repositoryQueryParameters,
                                    FolderDetailQueryParameters filterByParameters) throws ModelException {
        // && binds tighter than ?:, so the condition is (cache enabled and not a shared item);
        // shared items always go to the wrapped manager.
        return apiConfigManager.isVaultCacheEnabled() && !filterByParameters.isShareItem() ? vaultCache.getFolder(repositoryQueryParameters, filterByParameters) :
                nonSyncManager.getFolderNode(repositoryQueryParameters, filterByParameters);
    }

    @Override
    public final void deleteFolder(ItemRepositoryQuery queryParameters, DeleteQueryParameters params)
            throws ModelException {
        // Deletion always goes to the wrapped manager, and this class does not remove any cached
        // copy.
        nonSyncManager.deleteFolder(queryParameters, params);
    }
}
