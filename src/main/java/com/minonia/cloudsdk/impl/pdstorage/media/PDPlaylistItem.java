/*
 * A media item keyed by a playlist key; all its state and behaviour come from PDMediaItem.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.pdstorage.media.IPDPlaylistItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDPlaylistKey;

public class PDPlaylistItem extends PDMediaItem<IPDPlaylistKey> implements IPDPlaylistItem {
    public PDPlaylistItem(IPDPlaylistKey key) {
        super(key);
    }
}
