/*
 * Wraps the non-sync RemoteFolderManagerEx and answers folder lookups from VaultCache whenever
 * ApiConfigManager reports the vault cache enabled. Otherwise the lookup falls back to the wrapped
 * manager.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.RemoteFolderManagerEx;
import com.minonia.android.vault.sync.dv.VaultCache;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Decorator class
 */
public class RemoteFolderManagerExSyncImpl implements RemoteFolderManagerEx {

    private final RemoteFolderManagerEx nonSyncManager;
    private final VaultCache vaultCache;
    private final ApiConfigManager apiConfigManager;

    @Inject
    public RemoteFolderManagerExSyncImpl(@Named("non-sync") RemoteFolderManagerEx nonSyncManager, VaultCache vaultCache, ApiConfigManager apiConfigManager) {
        this.nonSyncManager = nonSyncManager;
        this.vaultCache = vaultCache;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public final FolderNode getFolder(ItemRepositoryQuery repositoryQueryParameters,
                        FolderDetailQueryParameters filterByParameters) throws ModelException {
        // Unlike RemoteFolderManagerSyncImpl.getFolderNode, shared items are not excluded here.
        // With the cache enabled, every request, shared or not, goes to getFolderByQuery, and the
        // flag is read afresh on each call.
        return apiConfigManager.isVaultCacheEnabled() ? vaultCache.getFolderByQuery(repositoryQueryParameters, filterByParameters) : nonSyncManager.getFolder(repositoryQueryParameters, filterByParameters);
    }
}
