/*
 * Reports the outcome of one file request to listener through helper's handler as message code 10:
 * onEnd sends 0 with the file item, and onError sends 1 with a null item, so the listener learns
 * that a request failed but never sees the exception. Both fields must be set before the SDK calls
 * back.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerFile;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager;
import com.minonia.util.Log;

/**
 * File-storage callback that reports to an SDKListenerFile. Only end and error reach the listener.
 * Progress and start send nothing.
 */
class CloudSdkFilesHelper$5 implements IPDFileStorageManager.IPDFileStorageCallback {
    SDKListenerFile listener;
    CloudSdkFilesHelper helper;

    @Override
    public void onEnd(String requestId, IPDItem item) {
        IPDFileItem fileItem = (IPDFileItem) item;
        Object[] logArgs = new Object[2];
        logArgs[0] = requestId;
        logArgs[1] = fileItem.getKey();
        helper.handler.sendFileMessage(10, 0, fileItem, listener);
    }

    @Override
    public void onError(String requestId, IPDKey file, PDStorageManagerException e) {
        // The key is cast before the error message is sent, so a key that is not an IPDFileKey
        // throws and the listener hears nothing of the failure.
        IPDFileKey fileKey = (IPDFileKey) file;
        helper.handler.sendFileMessage(10, 1, null, listener);
    }

    @Override
    public void onProgress(String requestId, IPDKey file, IPDStorageProgressInfo progressInfo) {
        IPDFileKey fileKey = (IPDFileKey) file;
        Log log = helper.logger;
    }

    @Override
    public void onStart(String requestId, IPDKey file) {
        IPDFileKey fileKey = (IPDFileKey) file;
        Log log = helper.logger;
    }
}
