/*
 * Declares the download operations of the model layer: starting a download with status and
 * operation-id callbacks, looking up a file's content or download URL, and controlling the queue
 * by limit, cancel, pause, resume, counts and release.
 */
package com.bridato.syncdrive.android.model.workers;

import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.dto.query.FileDetailQueryParameters;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.ContentQueryResponse;
import com.bridato.syncdrive.android.model.gui.description.dto.query.ItemQueryDto;
import com.bridato.syncdrive.android.model.transport.FileTask;
import com.bridato.syncdrive.android.model.transport.FileTask$Callback;
import com.bridato.syncdrive.android.model.transport.FileTask$OperationIdCallback;
import com.minonia.containers.Path;
import com.minonia.storage.file.Status;

import java.io.File;

public interface FileDownloadController
{
    /**
     * May throw the Apache HTTP library's HttpException as well as ModelException, so callers must
     * handle both.
     */
    Path downloadItem(boolean downloadFullPath
            , Status status
            , ItemQueryDto query
            , FileTask$Callback<Path> callback
            , FileTask$OperationIdCallback operationIdCallback
            , File[] destinationFolder)
            throws ModelException, org.apache.http.HttpException;

    ContentQueryResponse getContent(FileDetailQueryParameters fileDetailQueryParameters) throws ModelException;

    /**
     * Builds the URL from the detail parameters together with an md5 string passed separately.
     */
    String getDownloadUrl(FileDetailQueryParameters fileDetailQueryParameters, String md5);

    /** 0 lifts the limit. */
    void setDownloadLimit(final int downloadLimit);

    void addStatusCallback(Status status, FileTask$Callback<Path> callBack);

    void cancelTask(String id);

    boolean isDownloading();

    boolean isFileReady(long mMetaHash);

    void cancelAll();

    /**
     * Cancel and pause state are looked up by a long id, while cancelTask takes a String id.
     */
    boolean isDownloadCancelled(long metaId);

    void pauseAll();

    boolean isDownloadPaused(long mId);

    void resumeAll();

    int getActiveCount();

    int getQueuedCount();

    void release();
}
