/*
 * Wraps the non-sync RemoteFileManager and forwards nearly every call to it unchanged. Only file
 * node lookups by id can be answered from the local VaultCache. That happens only while
 * ApiConfigManager reports the cache enabled, the request is not for a shared item and a
 * repository name is given. getFileNode goes through that same check with no flow type, while
 * getFileNodeDetail asks the wrapped manager's getFileNode directly. The cache flag is read on
 * each call, so toggling it changes routing from the next request on.
 */
package com.bridato.syncdrive.android.model.util.sync.dv;

import android.text.TextUtils;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.repo.FileContentInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.FileRequestItem;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;
import com.bridato.syncdrive.android.model.transport.FileTask$Callback;
import com.bridato.syncdrive.android.model.transport.FileTask$OperationIdCallback;
import com.minonia.android.vault.sync.dv.VaultCache;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.containers.Path;
import com.minonia.storage.file.Status;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Decorator class
 */
public class RemoteFileManagerSyncImpl implements RemoteFileManager {

    /**
     * The plain implementation bound under the "non-sync" name; every call not served from the
     * cache goes here.
     */
    private final RemoteFileManager nonSyncManager;
    /**
     * Local store that getFileNodeById consults instead of the wrapped manager when the cache may
     * be used.
     */
    private final VaultCache vaultCache;
    /**
     * Source of the vault-cache switch, read on each lookup.
     */
    private final ApiConfigManager apiConfigManager;

    @Inject
    public RemoteFileManagerSyncImpl(@Named("non-sync") RemoteFileManager nonSyncManager, VaultCache vaultCache, ApiConfigManager apiConfigManager) {
        this.nonSyncManager = nonSyncManager;
        this.vaultCache = vaultCache;
        this.apiConfigManager = apiConfigManager;
    }

    @Override
    public final boolean hasPendingFiles() {
        return nonSyncManager.hasPendingFiles();
    }

    @Override
    public final void clearFileCache(String flowType) {
        nonSyncManager.clearFileCache(flowType);
    }

    @Override
    public final List<FileNode> listFiles(ItemRepositoryQuery repositoryQueryParameters,
                                    FileRequestItem listParameters,
                                    Status status,
                                    String flowName,
                                    String transactionId,
                                    FileTask$OperationIdCallback callback,
                                    boolean cacheable) throws ModelException {
        // Listings are not served from the cache, whatever the cache flag says.
        return nonSyncManager.listFiles(repositoryQueryParameters, listParameters, status, flowName, transactionId, callback, cacheable);
    }

    @Override
    public final List<FileNode> listFilesByStatus(final Status status,
                                            final FileTask$OperationIdCallback callback,
                                            final boolean cacheable) throws ModelException {
        return nonSyncManager.listFilesByStatus(status, callback, cacheable);
    }

    @Override
    public final FileNode getFileNode(ItemRepositoryQuery query, FileDetailQueryParameters filterByParameters) throws ModelException {
        // Passes a null flow type, so this lookup gets the same cache routing as getFileNodeById.
        return getFileNodeById(query, filterByParameters, null);
    }

    @Override
    public final FileNode getFileNodeById(ItemRepositoryQuery repositoryQueryParameters, FileDetailQueryParameters filterByParameters, String flowType)
            throws ModelException {
        // Shared items always go to the wrapped manager, as do queries whose repository name is
        // null or empty; TextUtils.isEmpty treats both alike.
        if (apiConfigManager.isVaultCacheEnabled() && !filterByParameters.isShareItem() && !TextUtils.isEmpty(repositoryQueryParameters.getRepoName())) {
            // Only the first entry of getListOfBranches is used as the node key, so the list must
            // hold at least one element on this path or get(0) throws.
            return vaultCache.findNode(repositoryQueryParameters.getRepoName(), filterByParameters.getListOfBranches().get(0), flowType);
        } else {
            // flowType is passed through as given; it is null when the call came from getFileNode.
            return nonSyncManager.getFileNodeById(repositoryQueryParameters, filterByParameters, flowType);
        }
    }

    @Override
    public final void clearPendingTasks() {
        nonSyncManager.clearPendingTasks();
    }

    @Override
    public final void shutdownFileManager() {
        nonSyncManager.shutdownFileManager();
    }

    @Override
    public final void cancelFileTask(Status candidateToDrop, FileTask$Callback<Path> callback) {
        nonSyncManager.cancelFileTask(candidateToDrop, callback);
    }

    @Override
    public final FileContentInfo downloadFile(FileDetailQueryParameters fileDetailParameters,
                                        FileCacheInfo cacheInfo,
                                        long expectedSize,
                                        FileTask$Callback<Path> callback,
                                        FileTask$OperationIdCallback operationCallback,
                                        Status status) throws ModelException {
        // Downloads, deletes and state updates below always go to the wrapped manager, and this
        // class does not update VaultCache for them.
        return nonSyncManager.downloadFile(fileDetailParameters, cacheInfo, expectedSize, callback, operationCallback, status);
    }

    @Override
    public final void deleteFile(ItemRepositoryQuery repositoryQueryParameters, DeleteQueryParameters filterByParameters) throws ModelException {
        nonSyncManager.deleteFile(repositoryQueryParameters, filterByParameters);
    }

    @Override
    public final boolean isFileAvailable(long requestToken) {
        return nonSyncManager.isFileAvailable(requestToken);
    }

    @Override
    public final Boolean updateFileState(long parentFileId, boolean restore) throws ModelException {
        return nonSyncManager.updateFileState(parentFileId, restore);
    }

    @Override
    public final FileNode getFileNodeDetail(ItemRepositoryQuery queryParameters, FileDetailQueryParameters filterByParameters) throws ModelException {
        // Calls the wrapped manager's getFileNode, so detail requests skip the vault-cache check
        // that getFileNode in this class applies.
        return nonSyncManager.getFileNode(queryParameters, filterByParameters);
    }
}
