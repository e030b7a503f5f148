package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.repo.FileContentInfo;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.FileRequestItem;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.DeleteQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.TransportCallback;
import com.bridato.syncdrive.android.model.manager.dto.FileCacheInfo;
import com.bridato.syncdrive.android.model.transport.FileTask$Callback;
import com.bridato.syncdrive.android.model.transport.FileTask$OperationIdCallback;
import com.minonia.android.vault.sync.dv.api.FileNode;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.containers.Path;
import com.minonia.storage.file.Status;

import java.util.List;

import javax.inject.Inject;

/**
 * The bound RemoteFileManagerFactory. The DV file manager it is to make (file lookup, chunked
 * upload and download over the DV API) is not written yet: the manager made here has no pending
 * files and answers every remote operation with ModelException "err_not_supported", so that the
 * rest of the object graph can be built and the app can start.
 */
public class RemoteFileManagerFactoryImpl implements RemoteFileManagerFactory {

    @Inject
    public RemoteFileManagerFactoryImpl() {
    }

    @Override
    public RemoteFileManager create(TransportCallback callback, boolean useCache, boolean albums, boolean autoDownload) {
        return new UnwrittenFileManager();
    }

    /** The file manager's place until the DV file manager is written. */
    static final class UnwrittenFileManager implements RemoteFileManager {

        private static ModelException notSupported() {
            return new ModelException("err_not_supported", "the DV file manager is not written yet");
        }

        @Override
        public FileNode getFileNode(ItemRepositoryQuery base, FileDetailQueryParameters query) throws ModelException {
            throw notSupported();
        }

        @Override
        public FileNode getFileNodeById(ItemRepositoryQuery base, FileDetailQueryParameters query, String vaultId)
                throws ModelException {
            throw notSupported();
        }

        @Override
        public FileNode getFileNodeDetail(ItemRepositoryQuery base, FileDetailQueryParameters query) throws ModelException {
            throw notSupported();
        }

        @Override
        public List<FileNode> listFiles(ItemRepositoryQuery base, FileRequestItem folder, Status status, String requestType,
                                        String itemToken, FileTask$OperationIdCallback callback, boolean includeDeleted)
                throws ModelException {
            throw notSupported();
        }

        @Override
        public List<FileNode> listFilesByStatus(Status status, FileTask$OperationIdCallback callback, boolean includeDeleted)
                throws ModelException {
            throw notSupported();
        }

        @Override
        public boolean hasPendingFiles() {
            return false;
        }

        @Override
        public boolean isFileAvailable(long fileId) {
            return false;
        }

        @Override
        public FileContentInfo downloadFile(FileDetailQueryParameters query, FileCacheInfo fileInfo, long psPackId,
                                            FileTask$Callback<Path> callback, FileTask$OperationIdCallback operationIdCallback,
                                            Status status) throws ModelException {
            throw notSupported();
        }

        @Override
        public void clearPendingTasks() {
        }

        @Override
        public void shutdownFileManager() {
        }

        @Override
        public void clearFileCache(String purpose) {
        }

        @Override
        public void cancelFileTask(Status status, FileTask$Callback<Path> callback) {
        }

        @Override
        public Boolean updateFileState(long fileId, boolean moveToTrash) throws ModelException {
            throw notSupported();
        }

        @Override
        public void deleteFile(ItemRepositoryQuery base, DeleteQueryParameters deleteQueryParameters) throws ModelException {
            throw notSupported();
        }
    }
}
