/*
 * Relays the outcome of a resumed file transfer to the upload/download listener through the owning
 * CloudSdkBase's handler. Each callback picks a message code from the operation type. RETRIEVE
 * uses 7 for end and error and 8 for progress, and every other type uses 4 and 5. The second
 * argument is 0 on end and 1 on error.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.minonia.cloudsdk.api.EPDOperationType;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager.IPDFileStorageResumeCallback;

import java.io.File;

class CloudSdkBaseFileResumeCallback
    implements IPDFileStorageResumeCallback
{

    /**
     * Both fields must be assigned before any callback arrives, since every reporting method
     * dereferences base.handler and passes the listener on.
     */
    SDKListenerUploadDownload uploadDownloadListener;
    CloudSdkBase base;

    @Override
    public void onEnd(String resumeId, IPDOperation operation, IPDItem item, File file)
    {
        if(operation.getType() == EPDOperationType.RETRIEVE)
        {
            // Completion carries the local file handed back by the SDK.
            base.handler.sendUploadDownloadFileMessage(7, 0, file, uploadDownloadListener);
            return;
        } else
        {
            base.handler.sendUploadDownloadFileMessage(4, 0, file, uploadDownloadListener);
            return;
        }
    }

    @Override
    public void onError(String resumeId, IPDOperation operation, IPDKey pdKey, PDStorageManagerException error)
    {
        IPDFileKey fileKey = (IPDFileKey)pdKey;
        if(operation.getType() == EPDOperationType.RETRIEVE)
        {
            // The storage exception itself is forwarded so the listener can inspect it.
            base.handler.sendUploadDownloadErrorMessage(7, 1, uploadDownloadListener, error);
            return;
        } else
        {
            base.handler.sendUploadDownloadErrorMessage(4, 1, uploadDownloadListener, error);
            return;
        }
    }

    @Override
    public void onProgress(String resumeId, IPDOperation operation, IPDKey pdKey, IPDStorageProgressInfo progressInfo)
    {
        IPDFileKey fileKey = (IPDFileKey)pdKey;
        if(operation.getType() == EPDOperationType.RETRIEVE)
        {
            // Bytes transferred and the total are passed as reported, without scaling.
            base.handler.sendUploadDownloadProgress(8, progressInfo.getTransferred(), progressInfo.getTotal(), uploadDownloadListener);
            return;
        } else
        {
            base.handler.sendUploadDownloadProgress(5, progressInfo.getTransferred(), progressInfo.getTotal(), uploadDownloadListener);
            return;
        }
    }

    @Override
    public void onStart(String resumeId, IPDOperation operation, IPDKey key)
    {
        // Start is not reported to the listener.
        IPDFileKey fileKey = (IPDFileKey)key;
    }
}
