/*
 * Common shape of stored media keyed by an IPDMediaKey: author, content permission, creation time
 * and size.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.IPDItem;

public interface IPDMediaItem<K extends IPDMediaKey> extends IPDItem<K> {
    IPDAuthor getAuthor();

    IPDContentPermission getContentPermission();

    /** Milliseconds since the epoch. */
    long getCreationDate();

    long getSize();
}
