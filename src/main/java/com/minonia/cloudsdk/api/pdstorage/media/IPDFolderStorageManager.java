/*
 * Folder storage and browsing inside a repository. Keys come first: createFolderKey binds one
 * folder path to an IPDRepositoryKey, and createFileKeys binds a list of file paths to one. Those
 * keys then feed create, copy and expunge, each of which returns a String and reports through a
 * storage callback typed to the keys and items it handles.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdbrowsable.IPDBrowsableManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;

import java.util.List;

public interface IPDFolderStorageManager extends IPDStorageManager, IPDBrowsableManager {

    IPDFolderKey createFolderKey(IPDRepositoryKey repositoryKey, String path);

    List<IPDMediaKey> createFileKeys(IPDRepositoryKey repositoryKey, List<String> paths);

    String create(IPDFolderItem folder, IPDFolderKey parent, IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback);

    /**
     * The keys list is typed to IPDMediaKey, so it can hold file keys from createFileKeys as well
     * as folder keys; the callback uses plain IPDKey and IPDItem to cover both.
     */
    String copy(IPDFolderKey target, List<IPDMediaKey> keys, boolean removeExisting, IPDStorageCallback<IPDKey, IPDItem> callback);

    String expunge(List<IPDFolderKey> keys, IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback);

    /** Extends the raw callback: implementers take IPDKey and IPDItem, callers hold it under the typed form. */
    interface IPDFolderStorageCallback extends IPDStorageCallback {
    }

    interface IPDFolderBrowsableCallback extends IPDBrowsableCallback {
    }
}
