/*
 * Lists albums through the shared browse paging. Each page read builds a throwaway parent item,
 * has the controller fill it, and copies its contents out. createAlbumKey only wraps a server id
 * and a local id in a key.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import android.content.Context;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumStorageManager;

import java.util.List;

/** Albums: the list of albums (key null) or the files of one album, page by page (DV counts from 1). */
public class PDAlbumStorageManager extends PDStorageManagerBase<IPDAlbumKey, IPDAlbumItem> implements IPDAlbumStorageManager {

    public PDAlbumStorageManager(Context context, String repository) {
        super(context, repository);
    }

    @Override
    public IPDAlbumKey createAlbumKey(String serverId, String localId) {
        return new PDAlbumKey(serverId, localId);
    }

    @Override
    public String retrieveContentList(final IPDKey key, String nextToken, int limit, String sortOrder, IPDBrowsableCallback callback) {
        return browse(key, nextToken, limit, new PageReader() {
            @Override
            public int read(int index, int pageSize, List<IPDItem> into) throws CloudSDKException {
                // A key that is not an album key leaves the parent's key null, which per the class
                // comment lists the albums rather than one album's files.
                PDMediaItem parent = new PDMediaItem(key instanceof IPDAlbumKey ? (IPDAlbumKey) key : null);
                // The start position counts from 1: page index 2 with page size 50 starts at
                // 2*50+1 = 101. The count the controller returns goes back to browse.
                int total = controller.listAlbums(parent, pageSize, index * pageSize + 1, null, accessInfo());
                into.addAll(parent.getContents());
                return total;
            }
        }, callback);
    }
}
