/*
 * Declares the remote file operations against a vault repository: looking up file nodes, listing a
 * folder or files by transfer status, downloading content into the file cache, moving to trash,
 * deleting, and managing pending transfer tasks. Remote calls take an ItemRepositoryQuery for the
 * repository context plus per-call query parameters, and most report failure as ModelException.
 * Long-running work reports through FileTask callbacks, including an operation-id callback.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.repo.FileContentInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.FileRequestItem;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;
import com.bridato.syncdrive.android.model.transport.FileTask$Callback;
import com.bridato.syncdrive.android.model.transport.FileTask$OperationIdCallback;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.containers.Path;
import com.minonia.storage.file.Status;

import java.util.List;

public interface RemoteFileManager {

    FileNode getFileNode(ItemRepositoryQuery baseQueryParams, FileDetailQueryParameters query) throws ModelException;

    /**
     * This variant additionally takes a vault id.
     */
    FileNode getFileNodeById(ItemRepositoryQuery baseQueryParams, FileDetailQueryParameters query, String vaultId) throws ModelException;

    FileNode getFileNodeDetail(ItemRepositoryQuery baseQueryParams, FileDetailQueryParameters query) throws ModelException;

    /**
     * Lists the children of the given folder, filtered by status, request type and item token.
     * includeDeleted decides whether deleted items are returned, and the callback receives the
     * operation id.
     */
    List<FileNode> listFiles(ItemRepositoryQuery baseQueryParams, FileRequestItem folder,
                             Status status, String requestType, String itemToken,
                             FileTask$OperationIdCallback callback, boolean includeDeleted) throws ModelException;

    /**
     * Lists by transfer status alone, with no folder or repository query.
     */
    List<FileNode> listFilesByStatus(Status status, FileTask$OperationIdCallback callback,
                                     boolean includeDeleted) throws ModelException;


    boolean hasPendingFiles();

    boolean isFileAvailable(long fileId);

    /**
     * Downloads the file described by the query and cache info. Progress and the resulting Path go
     * to the callback, and the returned FileContentInfo describes the content.
     */
    FileContentInfo downloadFile(FileDetailQueryParameters query, FileCacheInfo fileInfo, long psPackId,
                        FileTask$Callback<Path> callback, FileTask$OperationIdCallback operationIdCallback,
                        Status status) throws ModelException;

    void clearPendingTasks();

    void shutdownFileManager();

    void clearFileCache(String purpose);

    /**
     * The task to cancel is identified by its status together with the callback it was started
     * with.
     */
    void cancelFileTask(final Status status, final FileTask$Callback<Path> callback);

    /**
     * Returns a boxed Boolean; moveToTrash chooses the target state.
     */
    Boolean updateFileState(long fileId, boolean moveToTrash) throws ModelException;

    void deleteFile(ItemRepositoryQuery baseQueryParam, DeleteQueryParameters deleteQueryParameters)
            throws ModelException;

}
