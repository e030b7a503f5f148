/*
 * Holds one album add: the album keys, the destination repository and the total byte size used in
 * storage warnings. startAdd lists the destination repository with no folder given. The listing
 * callback then uses hasNameConflict to decide whether to warn before copying.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.util.ArrayList;

class ShareUploadHelper$AlbumAddHelper {
    ArrayList<IPDMediaKey> keys;
    IPDRepositoryKey repoKey;
    final ShareUploadHelper helper;
    long totalSize;

    public ShareUploadHelper$AlbumAddHelper(ShareUploadHelper helper, IPDRepositoryKey destinationRepoKey, ArrayList list, long totalSize) {
        this.helper = helper;
        this.repoKey = destinationRepoKey;
        this.keys = list;
        this.totalSize = totalSize;
    }

    // true when an item of the listed folder has the same name as the path of one of the keys
    boolean hasNameConflict(IPaginatedList list) {
        // Only the current page is compared, and with no page there is no conflict. Example: a key
        // with path Trip and a listed item named Trip return true. Items with no name never match.
        IPage page = list.getCurrentPage();
        for (IPDMediaKey key : this.keys) {
            for (int j = 0; page != null && j < page.getItems().getCount(); j++) {
                if (page.getItems().getItem(j).getName() != null
                        && page.getItems().getItem(j).getName().equals(key.getPath())) {
                    return true;
                }
            }
        }
        return false;
    }

    public final void startAdd(Activity activity) {
        this.helper.cloudSdkHelper.listFolderItems(this.repoKey, null, null, new ShareUploadHelper$AlbumAddHelper$1(this, activity));
    }
}
