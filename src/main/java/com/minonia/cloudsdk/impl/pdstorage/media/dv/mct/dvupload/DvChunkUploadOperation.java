/*
 * Uploads one local file to DV as a series of PUTs, each carrying the bytes from the current
 * uploaded offset, and turns the final answer into the stored file item. startTransfer reads each
 * chunk with a RandomAccessFile, sends it through DvApi.uploadFile, advances uploaded, and reports
 * percent progress to the transfer callback through ProgressPercent. failed maps Retrofit errors
 * to a thrown authentication error, a pause, or an HTTP error. Pausing or cancelling sets
 * mCancelled, which the loop checks before each chunk. Because uploaded is kept, a later
 * startTransfer sends from that offset.
 */
package com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.dvupload;

import android.content.Context;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDOperationState;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.impl.authentication.AccessInfoImpl;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileCreateOption;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileItem;
import com.minonia.cloudsdk.impl.pdstorage.media.ProgressPercent;
import com.minonia.cloudsdk.impl.pdstorage.media.ServiceUnavailableHandler;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvApi;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvConfiguration;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvPDStorageController;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.DvXml;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DvItems;
import com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DvTransferOperation;
import com.minonia.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Uploads a local file to its remote path in chunks; each chunk says its offset, the last one
 * completes the file. Paused (network lost, 503), it goes on from the bytes the server has.
 */
public class DvChunkUploadOperation extends DvTransferOperation<IPDFileKey, IPDFileItem> {

    /**
     * 1 MiB, used when there is no operation manager or its configured max chunk size is null or
     * not positive.
     */
    static final int DEFAULT_CHUNK_SIZE = 1024 * 1024;

    private final String localPath;
    private final boolean conflictSolve;
    private final transient ServiceUnavailableHandler serviceUnavailableHandler;
    /**
     * Advances only after a chunk's PUT returns, so a failed chunk is resent from the same offset.
     * startTransfer never resets it.
     */
    private long uploaded;

    public DvChunkUploadOperation(Context context, Log log, DvConfiguration dvConfiguration, DvApi dvApi, String operationId,
            PDFileItem fileItem, String accountId, PDFileCreateOption option,
            IPDStorageManager.IPDStorageCallback<IPDFileKey, IPDFileItem> callback, IAccessInfo accessInfo,
            DvPDStorageController.OperationManager operationManager, String localPath, String name,
            ServiceUnavailableHandler serviceUnavailableHandler) {
        super(log, dvConfiguration, dvApi, operationId, fileItem, accessInfo, operationManager, null, name, accountId, null, null);
        this._storageCallback = callback;
        this.localPath = localPath;
        // A null option means no conflict solving.
        this.conflictSolve = option != null && option.isConflictSolve();
        this.serviceUnavailableHandler = serviceUnavailableHandler;
    }

    public long getUploaded() {
        return uploaded;
    }

    @Override
    protected PDFileItem startTransfer(PDFileItem item, String accessToken) throws CloudSDKException {
        File file = new File(localPath);
        if (!file.isFile()) {
            throw new PDStorageManagerException(CloudSDKException.ErrorCode.ERR_FILENOTFOUND, localPath);
        }
        // Cleared on each start, so a flag left by an earlier pause does not stop the resumed run
        // at once.
        mCancelled = false;
        _dvCallback.onTransferStarted(item);
        long size = file.length();
        Integer configured = _operationManager == null ? null : _operationManager.getApiConfig().getMaxChunkSize();
        int chunkSize = configured == null || configured <= 0 ? DEFAULT_CHUNK_SIZE : configured;
        ProgressPercent progress = new ProgressPercent(mLog, new ProgressPercent.IProgressListener() {
            @Override
            public void onProgress(int percent) {
                _dvCallback.onTransferProgress(percent);
            }
        }, size);
        String owner = _accessInfo.getOwner();
        // The repository URL segment is the display id, which needs the concrete AccessInfoImpl.
        // Any other IAccessInfo type throws ClassCastException here, before the try block.
        String repository = ((AccessInfoImpl) _accessInfo).getDisplayId();
        RandomAccessFile in = null;
        try {
            in = new RandomAccessFile(file, "r");
            do {
                if (mCancelled) {
                    return null;
                }
                // The last chunk holds the remainder, so 2.5 MiB in 1 MiB chunks goes as 1, 1 and
                // 0.5 MiB. An empty file sends one zero-length chunk that is marked complete.
                int length = (int) Math.min(chunkSize, size - uploaded);
                byte[] chunk = new byte[length];
                // Seeks on every pass because uploaded decides the position, including on a
                // resume.
                in.seek(uploaded);
                in.readFully(chunk);
                // Only the chunk that reaches size is sent as complete, and only its answer is
                // parsed.
                boolean complete = uploaded + length >= size;
                Response response;
                try {
                    response = mDvApi.uploadFile(owner, repository, item.getKey().getPath(), uploaded, complete, conflictSolve,
                            new TypedByteArray(item.getMimeType() == null ? "application/octet-stream" : item.getMimeType(), chunk));
                } catch (RetrofitError e) {
                    // failed either throws or pauses and returns null, which ends this run without
                    // a stored item.
                    return failed(e);
                }
                uploaded += length;
                // Passing complete as last forces 100 percent on the final chunk.
                progress.update(uploaded, size, complete);
                if (complete) {
                    DvXml xml = DvXml.parse(response.getBody().in());
                    // If the answer's root element is not file, the request item is returned in
                    // place of a parsed one. In both cases it gets the local path.
                    PDFileItem stored = "file".equals(xml.name) ? DvItems.toFile(xml) : item;
                    stored.setLocalPath(localPath);
                    return stored;
                }
            } while (true);
        } catch (IOException e) {
            // A local read failure, such as the file becoming shorter than size so readFully hits
            // its end, pauses the operation instead of failing it.
            pauseQuietly();
            _dvCallback.onTransferFailed(new PDStorageManagerException(CloudSDKException.ErrorCode.OPERATION_PAUSED, e));
            return null;
        } catch (CloudSDKException e) {
            // Rethrown as is, so the authentication and HTTP errors from failed are not rewrapped
            // as parse errors.
            throw e;
        } catch (Exception e) {
            // Any other failure, such as a DvXml.parse error, is reported as an XML parse error.
            throw new PDStorageManagerException(CloudSDKException.ErrorCode.ERR_PARS_XML, e);
        } finally {
            // Runs on every exit, including a pause or cancel after some progress was reported.
            progress.finish();
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
                // nothing to do
            }
        }
    }

    /** 401 asks for a new token; 503 and a lost network pause; any other answer is an error. */
    private PDFileItem failed(RetrofitError e) throws CloudSDKException {
        Response r = e.getResponse();
        // No response means the request never got an HTTP answer, so the upload pauses and can
        // later go on from uploaded.
        if (r == null) {
            pauseQuietly();
            _dvCallback.onTransferFailed(new PDStorageManagerException(CloudSDKException.ErrorCode.OPERATION_PAUSED, e));
            return null;
        }
        if (r.getStatus() == 401) {
            // Thrown rather than paused, so the caller can renew the token. uploaded is unchanged,
            // so a retry resends this chunk.
            throw new AuthenticationException(CloudSDKException.ErrorCode.OPERATION_UNAUTHORIZED, r.getStatus(), 0, r.getReason());
        }
        if (r.getStatus() == 503) {
            if (serviceUnavailableHandler != null) {
                // Switches maintenance mode on before pausing.
                serviceUnavailableHandler.onServiceUnavailable();
            }
            pauseQuietly();
            _dvCallback.onTransferFailed(new PDStorageManagerException(CloudSDKException.ErrorCode.OPERATION_PAUSED, r.getStatus()));
            return null;
        }
        // 403 becomes ERR_FORBIDDEN, and any other status becomes ERR_HTTP_CODE, with the status
        // attached in both cases.
        throw new PDStorageManagerException(r.getStatus() == 403 ? CloudSDKException.ErrorCode.ERR_FORBIDDEN
                : CloudSDKException.ErrorCode.ERR_HTTP_CODE, r.getStatus());
    }

    private void pauseQuietly() {
        // Only the state changes here, and mCancelled is left as it is, unlike pause.
        _state = EPDOperationState.PAUSED;
    }

    @Override
    protected void endTransfer(String accessToken, PDFileItem item) {
        _dvCallback.onTransferCompleted(item, new File(localPath));
    }

    @Override
    protected PDFileItem convertResultToFile(Object result) {
        return result instanceof PDFileItem ? (PDFileItem) result : null;
    }

    @Override
    protected IPDFileKey doCancel() {
        // The loop sees the flag before its next chunk, so a chunk already being sent still
        // finishes.
        mCancelled = true;
        return _pdItem.getKey();
    }

    @Override
    public void pause(CloudSDKException.ErrorCode reason, boolean forceStop) throws IOException {
        // Also sets mCancelled, so the loop stops at the next chunk boundary while uploaded is
        // kept for a resume.
        _state = EPDOperationState.PAUSED;
        mCancelled = true;
    }
}
