/*
 * Wraps the non-sync RepositoryManager so the repository list comes from VaultCache while the
 * vault cache is enabled, and from the wrapped manager otherwise.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager;
import com.bridato.syncdrive.android.model.util.RepositoryHelper;
import com.minonia.android.vault.sync.dv.VaultCache;
import com.minonia.android.vault.sync.dv.api.RepositoryItem;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Decorator class
 */
public class RepositoryManagerSyncImpl implements RepositoryManager {

    private final RepositoryManager nonSyncManager;
    private final VaultCache vaultCache;
    private final ApiConfigManager apiConfigManager;

    @Inject
    public RepositoryManagerSyncImpl(@Named("non-sync") RepositoryManager nonSyncManager, VaultCache vaultCache, ApiConfigManager apiConfigManager) {
        this.nonSyncManager = nonSyncManager;
        this.vaultCache = vaultCache;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public final ArrayList<RepositoryItem> getRepositories() {
        // The flag is read per call, so consecutive calls can return lists from different sources.
        return apiConfigManager.isVaultCacheEnabled() ? vaultCache.listRepositories() : nonSyncManager.getRepositories();
    }

    @Override
    public final void setRepositoryHelper(RepositoryHelper helper) {
        // The helper reaches only the wrapped manager; the cache path of getRepositories never
        // sees it.
        nonSyncManager.setRepositoryHelper(helper);
    }
}
