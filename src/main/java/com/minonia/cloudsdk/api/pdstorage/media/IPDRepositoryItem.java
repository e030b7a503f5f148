/*
 * A repository as an item, keyed by its IPDRepositoryKey, with a size.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.IPDItem;

public interface IPDRepositoryItem extends IPDItem<IPDRepositoryKey> {
    long getSize();
}
