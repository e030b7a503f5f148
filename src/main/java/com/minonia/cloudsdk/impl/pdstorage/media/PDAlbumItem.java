/*
 * Album item: a media item keyed by an album key, adding nothing beyond what its base holds.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumKey;

public class PDAlbumItem extends PDMediaItem<IPDAlbumKey> implements IPDAlbumItem {
    public PDAlbumItem(IPDAlbumKey key) {
        super(key);
    }
}
