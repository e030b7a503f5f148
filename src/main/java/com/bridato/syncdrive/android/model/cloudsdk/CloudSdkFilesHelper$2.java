/*
 * Relays one file-storage request's callbacks to helper's handler on behalf of the download
 * listener. End sends code 4 with 0 and then posts a groupspace change for key. Error sends code 4
 * with 1 and the exception, progress sends code 5 with the transferred and total counts, and start
 * sends nothing. All three fields must be set before the SDK calls back, because every method
 * reads helper and the relaying ones also read download.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.util.Log;

class CloudSdkFilesHelper$2 implements IPDFileStorageManager.IPDFileStorageCallback {
    SDKListenerUploadDownload download;
    IPDRepositoryKey key;
    CloudSdkFilesHelper helper;

    @Override
    public void onEnd(String requestId, IPDItem item) {
        // The cast assumes the SDK hands a file item to onEnd; any other item type throws
        // ClassCastException before any message goes out.
        IPDFileItem fileItem = (IPDFileItem) item;
        Object[] logArgs = new Object[2];
        logArgs[0] = requestId;
        logArgs[1] = fileItem.getKey();
        helper.handler.sendUploadDownloadMessage(4, 0, download);
        helper.postGroupspaceChange(key, null);
    }

    @Override
    public void onError(String requestId, IPDKey file, PDStorageManagerException e) {
        IPDFileKey fileKey1 = (IPDFileKey) file;
        helper.handler.sendUploadDownloadErrorMessage(4, 1, download, e);
    }

    @Override
    public void onProgress(String requestId, IPDKey file, IPDStorageProgressInfo progressInfo) {
        IPDFileKey fileKey = (IPDFileKey) file;
        helper.handler.sendUploadDownloadProgress(5, progressInfo.getTransferred(), progressInfo.getTotal(), download);
    }

    @Override
    public void onStart(String requestId, IPDKey file) {
        IPDFileKey fileKey = (IPDFileKey) file;
        Log log = helper.logger;
    }
}
