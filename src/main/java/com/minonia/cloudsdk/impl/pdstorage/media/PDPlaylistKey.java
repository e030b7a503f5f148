/*
 * A media key whose type reports PLAYLIST; as a class of its own, it never equals a plain media
 * key with the same path.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.pdstorage.media.IPDPlaylistKey;

public class PDPlaylistKey extends PDMediaKey implements IPDPlaylistKey {

    public PDPlaylistKey(String id, String path) {
        super(id, path);
    }

    @Override
    public EPDItemType getType() {
        return EPDItemType.PLAYLIST;
    }
}
