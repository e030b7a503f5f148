/*
 * Wraps the non-sync SearchManager and sends every search and summary to VaultCache while
 * ApiConfigManager enables the vault cache, otherwise to the wrapped manager. Unlike the file and
 * folder wrappers, no shared-item check is made, so shared items are searched in the cache too.
 * When cached, three different search methods collapse onto the single VaultCache.search call.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager;
import com.minonia.android.vault.sync.dv.VaultCache;
import com.minonia.android.vault.sync.dv.queries.FolderDetailQueryParameters;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.android.vault.sync.dv.queries.SearchQueryParameters;
import com.minonia.android.vault.sync.dv.resp.SearchResult;
import com.minonia.android.vault.sync.dv.resp.SummaryResultHolder;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Decorator class
 */
public class SearchManagerSyncImpl implements SearchManager {
    private final SearchManager nonSyncManager;
    private final VaultCache vaultCache;
    private final ApiConfigManager apiConfigManager;

    @Inject
    public SearchManagerSyncImpl(@Named("non-sync") SearchManager nonSyncManager, VaultCache vaultCache, ApiConfigManager apiConfigManager) {
        this.nonSyncManager = nonSyncManager;
        this.vaultCache = vaultCache;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public final SearchResult searchItems(ItemRepositoryQuery repositoryQueryParameters,
                                    FolderDetailQueryParameters fileItemParameters) throws ModelException {
        return apiConfigManager.isVaultCacheEnabled() ? vaultCache.search(repositoryQueryParameters, fileItemParameters) :
                nonSyncManager.searchItems(repositoryQueryParameters, fileItemParameters);
    }

    @Override
    public final SummaryResultHolder getSearchSummary(ItemRepositoryQuery repositoryQueryParameters,
                                                SearchQueryParameters searchQueryParameters) throws ModelException {
        // Summaries use VaultCache.summarize, which takes the search parameters rather than folder
        // parameters.
        return apiConfigManager.isVaultCacheEnabled() ? vaultCache.summarize(repositoryQueryParameters, searchQueryParameters) :
                nonSyncManager.getSearchSummary(repositoryQueryParameters, searchQueryParameters);
    }

    @Override
    public final SearchResult searchFolder(FolderDetailQueryParameters fileItemParameters) throws ModelException {
        // No repository query exists for this method, so the cache search gets null in its place.
        return apiConfigManager.isVaultCacheEnabled() ? vaultCache.search(null, fileItemParameters) :
                nonSyncManager.searchFolder(fileItemParameters);
    }

    @Override
    public final SearchResult searchFolderItems(ItemRepositoryQuery repositoryQueryParameters,
                                          FolderDetailQueryParameters fileItemParameters) throws ModelException {
        if (apiConfigManager.isVaultCacheEnabled()) {
            // With the cache on, this method and searchItems make the identical call, so any
            // difference between them exists only in the wrapped manager.
            return vaultCache.search(repositoryQueryParameters, fileItemParameters);
        } else {
            return nonSyncManager.searchFolderItems(repositoryQueryParameters, fileItemParameters);
        }
    }
}
