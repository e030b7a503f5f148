package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileCreateOption;

import java.io.File;
import java.util.List;

public interface IPDFileStorageManager extends IPDStorageManager {

    IPDFileItem createItem(File file, String remoteName, long lastModified);

    String create(IPDFileItem item, IPDFolderKey folderKey, PDFileCreateOption option, IPDFileStorageCallback callback);

    String retrieve(IPDFileKey key, IPDFileStorageCallback callback);

    String retrieveContent(IPDFileKey key, IPDFileContentCallback callback);

    String expunge(List<IPDFileKey> keys, IPDFileStorageCallback callback);

    /** Extends the raw callback: implementers take IPDKey and IPDItem, callers hold it under the typed form. */
    interface IPDFileStorageCallback extends IPDStorageCallback {
    }

    interface IPDFileStorageResumeCallback extends IPDStorageResumeCallback<IPDKey, IPDItem> {
    }

    /** Download of a file's content to the local path the SDK picks. */
    interface IPDFileContentCallback {
        void onStart(String requestKey, IPDFileKey file);

        void onProgress(String requestKey, IPDFileKey file, IPDStorageProgressInfo progressInfo);

        void onEnd(String requestKey, IPDFileKey file, File localFile);

        void onError(String requestKey, IPDFileKey file, PDStorageManagerException e);
    }

    /** The transfer steps of one download. */
    interface IPDStorageContentCallback extends IPDFileContentCallback {
    }
}
