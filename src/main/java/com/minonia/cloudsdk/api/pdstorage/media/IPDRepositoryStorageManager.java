/*
 * Storage manager that builds a repository key from a repository name.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;

public interface IPDRepositoryStorageManager extends IPDStorageManager {
    IPDRepositoryKey createKey(String name);
}
