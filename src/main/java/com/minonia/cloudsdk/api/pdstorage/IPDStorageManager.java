/*
 * Operations are tracked by id: getPendingOperations and getOperation expose them, and cancel,
 * pause and resume act on an id. Storage figures come either straight from getInfoFromCache or
 * later through getInfo's callback. The item callbacks report start, progress, then the finished
 * item or an error; IPDStreamCallback hands over an InputStream and its length instead of an item.
 */
package com.minonia.cloudsdk.api.pdstorage;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;

import java.util.List;

/** CRUD on one data class of one repository; every call returns its request id at once. */
public interface IPDStorageManager {

    void cancel(String operationId);

    void pause(String operationId);

    /**
     * Returns a resume id; each resume callback event carries it together with the resumed
     * operation.
     */
    String resume(String operationId, IPDStorageResumeCallback resumeCallback);

    List<IPDOperation> getPendingOperations();

    IPDOperation getOperation(String id);

    /**
     * Reads the cached figures at once; getInfo delivers them through a callback instead.
     */
    IPDStorageInfo getInfoFromCache();

    String getInfo(IPDStorageInfoCallback callback);

    interface IPDStorageCallback<K extends IPDKey, T extends IPDItem> {
        void onStart(String requestId, K key);

        void onProgress(String requestId, K key, IPDStorageProgressInfo progressInfo);

        void onEnd(String requestId, T item);

        void onError(String requestId, K key, PDStorageManagerException e);
    }

    interface IPDStorageResumeCallback<K extends IPDKey, T extends IPDItem> {
        void onStart(String resumeId, IPDOperation operation, K key);

        void onProgress(String resumeId, IPDOperation operation, K key, IPDStorageProgressInfo progressInfo);

        /**
         * onEnd gives the finished item together with a File.
         */
        void onEnd(String resumeId, IPDOperation operation, T item, java.io.File file);

        void onError(String resumeId, IPDOperation operation, K key, PDStorageManagerException e);
    }

    interface IPDStreamCallback<K extends IPDKey> {
        void onStart(String requestId, K key);

        void onStream(String requestId, K key, java.io.InputStream stream, long length);

        void onError(String requestId, K key, PDStorageManagerException e);
    }

    interface IPDStorageInfoCallback {
        void onEnd(IPDStorageInfo info);

        void onError(PDStorageManagerException e);
    }
}
