/*
 * Album storage with listing: the operations of both parent interfaces, plus createAlbumKey, which
 * builds a key from a server id and a local id.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.pdbrowsable.IPDBrowsableManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;

public interface IPDAlbumStorageManager extends IPDStorageManager, IPDBrowsableManager {

    IPDAlbumKey createAlbumKey(String serverId, String localId);

    interface IPDAlbumBrowsableCallback extends IPDBrowsableCallback {
    }
}
