/*
 * Album key: an id and path passed to the media key base, with ALBUM reported as its item type.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumKey;

public class PDAlbumKey extends PDMediaKey implements IPDAlbumKey {

    public PDAlbumKey(String id, String path) {
        super(id, path);
    }

    @Override
    public EPDItemType getType() {
        return EPDItemType.ALBUM;
    }
}
