/*
 * Lists playlists for a named repository through the storage controller, one page per read, using
 * the paging that browse supplies.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import android.content.Context;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDPlaylistItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDPlaylistKey;

import java.util.List;

/** Playlists: the list of playlists (key null) or the songs of one, page by page. */
public class PDPlaylistStorageManager extends PDStorageManagerBase<IPDPlaylistKey, IPDPlaylistItem> {

    public PDPlaylistStorageManager(Context context, String repository) {
        super(context, repository);
    }

    @Override
    public String retrieveContentList(final IPDKey key, String nextToken, int limit, String sortOrder, IPDBrowsableCallback callback) {
        return browse(key, nextToken, limit, new PageReader() {
            @Override
            public int read(int index, int pageSize, List<IPDItem> into) throws CloudSDKException {
                // A playlist key becomes the parent's key; any other key, null included, gives a
                // parent with no key.
                PDMediaItem parent = new PDMediaItem(key instanceof IPDPlaylistKey ? (IPDPlaylistKey) key : null);
                // Start positions are 1-based, so page index 2 with pageSize 100 starts at 201.
                // The controller fills the parent's contents and returns the total.
                int total = controller.listPlaylists(parent, pageSize, index * pageSize + 1, "music", accessInfo());
                into.addAll(parent.getContents());
                return total;
            }
        }, callback);
    }
}
