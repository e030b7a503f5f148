/*
 * Wraps the cloud SDK: it fetches typed storage managers to build folder, album and repository
 * keys, cancels operations, and drives paginated listing. handleListPage and
 * CloudSdkBaseNextPageCallback form a loop. While pages remain, the callback fetches the next page
 * and calls handleListPage again, relaying progress through handler. When none remain, the
 * listener gets the final page and a local list-retrieved broadcast goes out. Groupspace changes
 * are announced by local broadcasts, either at once or after a delay through handler.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAlbumStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryStorageManager;
import com.minonia.util.Log;

public abstract class CloudSdkBase {

    static final String TAG = CloudSdkBase.class.getSimpleName() + " - ";

    /**
     * Every storage manager here comes from this SDK, looked up by repository key and data class
     * key.
     */
    protected final CloudSDK cloudSdk;

    protected Log logger;

    /**
     * SDK callbacks post their results here as messages, and postGroupspaceChange schedules
     * delayed work on it.
     */
    protected final CloudHandler handler = new CloudHandler();

    protected Context context;

    // Lets the next-page callback reach the private broadcast helper.
    static void broadcastAction(CloudSdkBase base, String action) {
        base.sendBroadcastAction(action);
    }

    public CloudSdkBase(Log logger, Context context, CloudSDK cloudSdk) {
        this.logger = logger;
        this.cloudSdk = cloudSdk;
        this.context = context;
    }

    /**
     * Static, so it can be called without an instance. The name travels in the updated_item_name
     * extra, and the broadcast is sent at once, unlike postGroupspaceChange.
     */
    public static void broadcastGroupspaceChange(Context context, String gsName) {
        Intent pageSuccessIntent = new Intent("com.bridato.syncdrive.android.groupspace.ACTION_GS_CHANGED");
        pageSuccessIntent.putExtra("updated_item_name", gsName);
        LocalBroadcastManager.getInstance(context).sendBroadcast(pageSuccessIntent);
    }

    public void postGroupspaceChange(final IPDRepositoryKey rootKey, final IPDGroupspaceItem updatedItem) {
        // The broadcast runs 4000 ms later on handler, and the task reads context from this
        // instance when it runs.
        handler.postDelayed(new CloudSdkBaseGroupspaceChangeTask(this, rootKey, updatedItem), 4000L);// delayed 4 sec
    }

    private void sendBroadcastAction(String action) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }

    /**
     * Decides whether to fetch another page. With getNumberOfPages() 3, a current page index of 2
     * requests the next page and returns at once, while index 3 reports completion. The callback
     * re-enters this method on success, so the loop goes on until the index reaches the page
     * count.
     */
    protected final void handleListPage(final int requestCode, final SDKListenerList pagesListener, final IPaginatedList paginatedList) throws CloudSDKException {
        if (paginatedList != null) {
            int pageNumber = paginatedList.getNumberOfPages();
            IPage currentPage = paginatedList.getCurrentPage();

            if (currentPage != null && currentPage.getIndex() < pageNumber) {// more pages to retrieve
                paginatedList.nextPage(new CloudSdkBaseNextPageCallback(this, requestCode, pagesListener, paginatedList));
            } else {// last page retrieved, forward it to listener + specific success retrieved
                // Result code 0 marks success, and the list-retrieved broadcast follows the
                // listener message.
                handler.sendPagesMessage(requestCode, 0, new MsgPagesParameters(pagesListener, paginatedList));
                sendBroadcastAction("com.bridato.syncdrive.android.groupspace.ACTION_GS_LIST_RETRIEVED");
            }

        } else {
            // A null list is still reported with code 0 and the broadcast, so the caller gets a
            // completion message even with no list.
            handler.sendPagesMessage(requestCode, 0, new MsgPagesParameters(pagesListener, paginatedList));
            sendBroadcastAction("com.bridato.syncdrive.android.groupspace.ACTION_GS_LIST_RETRIEVED");
        }
    }

    /**
     * Closes only the current page's item collection. A null list, page or items is skipped, and
     * any exception from close is ignored.
     */
    public void closeListItems(IPaginatedList paginatedList) {
        if (paginatedList != null) {
            if (paginatedList.getCurrentPage() != null) {
                if (paginatedList.getCurrentPage().getItems() != null) {
                    try {
                        paginatedList.getCurrentPage().getItems().close();
                    } catch (Exception e) {
                        // Nothing to do.
                    }
                }
            }
        }
    }

    /**
     * A CloudSDKException from the lookup or the cancel is ignored, so the caller gets no sign of
     * failure.
     */
    public void cancelPDOperation(IPDRepositoryKey rootKey, String operationId, EDataClassKey dataClassKey) {
        try {
            cloudSdk.getPDStorageManager(rootKey, dataClassKey).cancel(operationId);
        } catch (CloudSDKException e) {
            // Nothing to do.
        }
    }

    /**
     * Returns null when the manager lookup or key creation throws CloudSDKException.
     */
    public IPDFolderKey createFolderKey2(IPDRepositoryKey rootKey, String folderName) {
        IPDFolderKey folderKey = null;
        IPDFolderStorageManager pdFolderStgManager;
        try {
            pdFolderStgManager = (IPDFolderStorageManager) cloudSdk.getPDStorageManager(rootKey, EDataClassKey.FOLDER);
            folderKey = pdFolderStgManager.createFolderKey(rootKey, folderName);
        } catch (CloudSDKException e) {
            // Nothing to do.
        }
        return folderKey;
    }


    /**
     * The album manager is looked up with a null repository key. Returns null on
     * CloudSDKException.
     */
    public IPDAlbumKey createAlbumKey2(String serverNodeId, String localAlbumId) {
        IPDAlbumKey key = null;
        try {
            IPDAlbumStorageManager pdStorageManager = (IPDAlbumStorageManager) cloudSdk.getPDStorageManager(null, EDataClassKey.ALBUM);
            key = pdStorageManager.createAlbumKey(serverNodeId, localAlbumId);
        } catch (CloudSDKException e) {
            // Nothing to do.
        }
        return key;
    }


    /**
     * Builds a repository key with the fixed id "1" through a manager fetched with a null
     * repository key. Returns null on CloudSDKException.
     */
    public IPDRepositoryKey createRepositoryKey() {
        IPDRepositoryKey rootKey = null;
        try {
            IPDRepositoryStorageManager pdStorageManager = (IPDRepositoryStorageManager) cloudSdk.getPDStorageManager(null, EDataClassKey.REPOSITORY);
            rootKey = pdStorageManager.createKey("1");
        } catch (CloudSDKException e) {
            // Nothing to do.
        }
        return rootKey;
    }

}
