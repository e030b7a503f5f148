/*
 * Key of a repository, identified by the name it returns.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.IPDKey;

public interface IPDRepositoryKey extends IPDKey {
    String getName();
}
