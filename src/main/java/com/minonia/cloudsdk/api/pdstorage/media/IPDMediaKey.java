/*
 * Key of stored media: an id and a path within a repository.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.IPDKey;

public interface IPDMediaKey extends IPDKey {
    String getId();

    String getPath();

    IPDRepositoryKey getRepositoryKey();
}
