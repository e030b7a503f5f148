/*
 * Key of a groupspace, giving its path and repository key.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.IPDKey;

public interface IPDGroupspaceKey extends IPDKey {
    String getPath();

    IPDRepositoryKey getRepositoryKey();
}
