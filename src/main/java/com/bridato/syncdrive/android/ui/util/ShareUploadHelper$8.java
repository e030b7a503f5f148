/*
 * Album-content callback from copyAlbumContents. It turns the listed album entries into media
 * keys, copies them into the destination repository, and reports the result through the supplied
 * copy listener.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;

import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkBase;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.minonia.cloudsdk.api.EPDStatus;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDItemList;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.pdbrowsable.PDBrowsableManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.EPDContentPermissionDetail;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

class ShareUploadHelper$8 implements IPDAlbumStorageManager.IPDAlbumBrowsableCallback {
    final ShareUploadHelper helper;
    final ShareUploadHelper$CopySDKListnerImpl listener;
    final Activity activity;

    ShareUploadHelper$8(ShareUploadHelper helper, ShareUploadHelper$CopySDKListnerImpl copySDKListnerImpl, Activity activity) {
        this.helper = helper;
        this.listener = copySDKListnerImpl;
        this.activity = activity;
    }

    /**
     * Progress and start events are ignored; only onEnd and onError act.
     */
    @Override
    public void onProgress(String s, IPDKey key, int sizeOfLoadedItems, int totalSizeOfItems, IPage pageContainingsItem) {
    }

    @Override
    public void onProgressItem(String s, IPDItem iPDItem, int totalSizeOfItems, EPDStatus status) {
    }

    @Override
    public void onStart(String s, IPDKey key) {
    }

    @Override
    public void onEnd(String s, IPDKey key, IPaginatedList iPaginatedList) {
        // Only the current page of the result is read; copyAlbumContents asks for
        // Integer.MAX_VALUE entries.
        IPage page = iPaginatedList.getCurrentPage();
        if (page != null && page.getItems() != null && page.getItems().getCount() > 0) {
            IPDItemList itemList = page.getItems();
            int count = itemList.getCount();
            ArrayList<IPDMediaKey> mediaKeyList = new ArrayList<IPDMediaKey>(count);
            IPDItem item;
            int virusItem = 0;
            for (int j = 0; j < count; j++) {
                item = itemList.getItem(j);
                if (item instanceof IPDMediaItem) {
                    IPDMediaItem mediaItem = (IPDMediaItem) item;
                    // A media item whose content permission detail is VIRUS is left out and
                    // counted. A media item with no permission, or any non-media item, is copied.
                    // For example, 5 items with 2 flagged give 3 keys and one toast.
                    if (mediaItem.getContentPermission() == null || !EPDContentPermissionDetail.VIRUS.equals(mediaItem.getContentPermission().getDetail())) {
                        mediaKeyList.add((IPDMediaKey) item.getKey());
                    } else {
                        virusItem++;
                    }
                } else {
                    mediaKeyList.add((IPDMediaKey) item.getKey());
                }
            }
            // No toast is shown without an activity. showVirusToast itself shows one only when
            // virusItem is above 0.
            if (this.activity != null) {
                ShareUploadHelper.showVirusToast(this.activity, virusItem);
            }
            // The keys are downloaded into destinationRepoKey with no source repository or target
            // folder, and the copy listener reports success or failure.
            this.helper.cloudSdkHelper.downloadMediaItems((IPDRepositoryKey) null, (List) mediaKeyList,
                    this.helper.destinationRepoKey, (IPDFolderKey) null,
                    (SDKListenerUploadDownload) this.listener);
        } else {
            // An empty or missing page is passed straight to the listener as a success with no
            // file, so the usual success handling runs.
            this.listener.onSuccess((File) null);
        }
        ((CloudSdkBase) this.helper.cloudSdkHelper).closeListItems(iPaginatedList);
    }

    @Override
    public void onError(String s, IPDKey key, PDBrowsableManagerException throwable) {
        // Browse errors get the same storage, permission or generic warning as copy errors.
        this.listener.handleCopyError(throwable);
    }
}
