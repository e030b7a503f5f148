package com.bridato.syncdrive.android.model.cloudsdk;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerGroupspace;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.EPDStatus;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDItemList;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.pdbrowsable.IPDGroupspaceBrowsableManager.IPDGroupspaceBrowsableCallback;
import com.minonia.cloudsdk.api.pdbrowsable.PDBrowsableManagerException;
import com.minonia.cloudsdk.api.pdsearch.IPDSearchManager;
import com.minonia.cloudsdk.api.pdsearch.PDSearchManagerException;
import com.minonia.cloudsdk.api.pdsearch.PDSearchOption;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager.IPDGroupspaceStorageCallback;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager.IPDGroupspaceStorageMembersCallback;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.util.Log;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * This is a helper class extending the base and it contains the available methods that uses CloudSDK.
 *
 */
public class CloudSdkGroupspaceHelper extends CloudSdkBase {

    static final String LOG_TAG = CloudSdkGroupspaceHelper.class.getSimpleName() + " - ";

    protected GroupspaceNotificationHelper notificationHelper;

    @Inject
    public CloudSdkGroupspaceHelper(Log log, Context context, CloudSDK cloudSdk, GroupspaceNotificationHelper notificationHelper) {
        super(log, context, cloudSdk);
        this.notificationHelper = notificationHelper;
    }

    /**
     * Hands the pending operations of the given data class to the runnable, one by one, until the runnable
     * returns true.
     *
     * @return true if there were pending operations
     */
    public static boolean processPendingOperations(@NonNull CloudSDK cloudSdk,
            @NonNull EDataClassKey eDataClassKey, @NonNull PendingOperationRunnable pendingOperationRunnable) {
        // Returns true whenever the list is non-empty, even if the runnable never returns true.
        // False means a null or empty list, or a CloudSDKException from the lookup.
        try {
            // The manager is looked up with a null repository key and cast to the groupspace
            // manager for whatever data class is passed in. A manager of another type throws
            // ClassCastException, which is not caught.
            IPDGroupspaceStorageManager pdStorageManager =
                (IPDGroupspaceStorageManager) cloudSdk.getPDStorageManager(null, eDataClassKey);
            List<IPDOperation> operations = pdStorageManager.getPendingOperations();
            if ( null != operations && !operations.isEmpty() ) {
                for(IPDOperation operation : operations) {
                    // A true result stops the loop, so the remaining operations are not handed to
                    // the runnable on this call.
                    if ( pendingOperationRunnable.execute(pdStorageManager, operation) ) {
                        break;
                    }
                }
                return true;
            }
        }
        catch (CloudSDKException exception) {
            // ignored, reported as no pending operations
        }
        return false;
    }

    /**
     * Get Groupspace IPDGroupspaceItem from a given repository key.
     * @param cloudSdk the CloudSDK to interact with SDK
     * @param key the key that identify the item
     *
     * @return the groupspace item that corresponds to the given key, or null on failure
     */
    public static IPDGroupspaceItem getGroupspaceItem(CloudSDK cloudSdk, final IPDGroupspaceKey key) {
        IPDGroupspaceItem returnItem = null;
        try {
            // The lookup goes by the key's repository key. A null key throws NullPointerException,
            // which is not caught; only SDK failures become a null result.
            returnItem = ((IPDGroupspaceStorageManager) cloudSdk.getPDStorageManager(null, EDataClassKey.GROUPSPACE)).getItem(key.getRepositoryKey());
        }
        catch (CloudSDKException ex) {
            // ignored, null is returned
        }
        return returnItem;
    }

    /**
     * This method initiates an list content operation with the key for the Groupspace. The response to this request is
     * one or more item(s) as children of that Groupspace. This is the local client browsing from local cache. This does
     * not call the backend.
     *
     * @param key the key that identify the item
     * @param listener that will be triggered when the operation is done
     *
     * @return the requestID for a particular asynchronous operation
     */
    public final String listLocalContent(IPDGroupspaceKey key, final SDKListenerList listener) {

        String requestID = null;
        try {
            // The local manager answers from cache. Only onEnd and onError reach the listener;
            // page and item progress are dropped. If starting the request throws, the listener is
            // never told, and the caller only sees a null request ID.
            requestID = cloudSdk.getPDLocalBrowsableManager(null, EDataClassKey.GROUPSPACE).retrieveContentList(key, null, 10, null,
                    new IPDGroupspaceBrowsableCallback() {
                        @Override
                        public void onStart(String requestID, IPDKey iPDKey) {
                        }

                        @Override
                        public void onEnd(String requestID, IPDKey key, IPaginatedList content) {
                            // The second argument is 0 on every success path and 1 on every
                            // failure path in this class.
                            handler.sendPagesMessage(19, 0,
                                    new MsgPagesParameters(listener, content));
                        }

                        @Override
                        public void onError(String requestID, IPDKey iPDKey, PDBrowsableManagerException e) {
                            // Failure is reported with a null list, so listeners must handle null
                            // content.
                            handler.sendPagesMessage(19, 1, new MsgPagesParameters(listener, null));
                        }

                        @Override
                        public void onProgress(String requestID, IPDKey iPDKey, int currPage, int totalPages, IPage page) {
                        }

                        @Override
                        public void onProgressItem(String requestID, IPDItem currItem, int total, EPDStatus status) {
                        }
                    });
        } catch (CloudSDKException ccsE) {
            // ignored, null is returned
        }

        return requestID;
    }


    /**
     * This method initiates a list content operation with the key for the Groupspace. The response to this request is
     * one or more item(s) as children of that Groupspace. This accesses the backend.
     *
     * @param key the key that identify the item
     * @param listener that will be triggered when the operation is done
     *
     * @return the requestID for a particular asynchronous operation
     */
    public final String listStorageContent(IPDGroupspaceKey key, final SDKListenerList listener) {

        String requestID = null;
        try {
            // A failed manager lookup or request start leaves the ID null and sends nothing to the
            // listener.
            IPDGroupspaceStorageManager folderStorageManager = (IPDGroupspaceStorageManager) cloudSdk.getPDStorageManager(null, EDataClassKey.GROUPSPACE);
            requestID = folderStorageManager.retrieveContentList(key, null, 10, null,
                    new IPDGroupspaceStorageManager.IPDGroupspaceBrowsableCallback() {
                        @Override
                        public void onStart(String requestID, IPDKey iPDKey) {
                        }

                        @Override
                        public void onEnd(String requestID, IPDKey key, IPaginatedList content) {
                            // Order matters: the whole list is sent first. Only a non-null list is
                            // then passed to handleListPage, with the same message code.
                            handler.sendPagesMessage(19, 0,
                                    new MsgPagesParameters(listener, content));
                            if(null != content) {
                                try {
                                    handleListPage(19,
                                            listener, content);
                                } catch (CloudSDKException cloudSDKException) {
                                    // ignored, the first page has already been delivered
                                }

                            }
                        }

                        @Override
                        public void onError(String requestID, IPDKey iPDKey, PDBrowsableManagerException e) {
                            handler.sendPagesMessage(19, 1, new MsgPagesParameters(listener, null));
                        }

                        @Override
                        public void onProgress(String requestID, IPDKey iPDKey, int currPage, int totalPages, IPage page) {
                            // Page progress is forwarded here, unlike in the local listing.
                            handler.sendPageMessage(20, 0, new MsgPageParameters(listener, currPage, totalPages,page));
                        }

                        @Override
                        public void onProgressItem(String requestID, IPDItem currItem, int total, EPDStatus status) {
                            // Each item is cast to IPDGroupspaceItem. An item of another type
                            // throws ClassCastException on the callback thread.
                            handler.sendItemMessage(21, 0,
                                    new MsgItemParameters(listener, (IPDGroupspaceItem) currItem, total));
                        }
                    });
        } catch (CloudSDKException ccsE) {
            // ignored, null is returned
        }

        return requestID;
    }

    /**
     * This method add members to a group space.
     *
     * @param item
     * 		the group space item to update
     * @param membersToAdd
     * 		The list of members to be added
     * @param requestId
     * 		previously request id (on this case from pending operations)
     * @param listener that will be triggered when the operation is done
     *
     * @return the requestID for a particular asynchronous operation
     */
    public final String addMembers2(final IPDGroupspaceItem item, List<IPDMemberItem> membersToAdd
            , final String requestId, final SDKListenerGroupspace listener) {
        // This starts as the caller's ID. If the manager cannot be obtained or addMembers throws,
        // the caller gets back the ID it passed in rather than null.
        String requestId1 = requestId;
        try {
            IPDGroupspaceStorageManager groupspaceStorageManager = (IPDGroupspaceStorageManager)
                    cloudSdk.getPDStorageManager(null, EDataClassKey.GROUPSPACE);

            requestId1 = groupspaceStorageManager.addMembers(item, membersToAdd, requestId,
                    new IPDGroupspaceStorageMembersCallback() {

                        @Override
                        public void onStart(String requestID, IPDGroupspaceKey key) {
                            // Nothing for the moment
                        }

                        @Override
                        public void onError(String requestID, IPDGroupspaceKey key, PDStorageManagerException exception) {
                            handler.sendParametersMessage(18, 1,
                                    new MsgParameters(listener, null, exception));
                        }

                        @Override
                        public void onEnd(String requestID, IPDGroupspaceItem itemResult) {
                            handler.sendParametersMessage(18, 0,
                                    new MsgParameters(listener, itemResult, null));
                            // The change is posted with the item passed in, not with itemResult,
                            // and only after the success message is queued.
                            postGroupspaceChange(item.getRepositoryKey(), item);
                        }
                    });

        } catch (CloudSDKException ccsE) {
            // Setup failures are wrapped in PDStorageManagerException and take the same failure
            // path as SDK errors, so the listener hears of them too.
            handler.sendParametersMessage(18, 1,
                    new MsgParameters(listener, null,
                            new PDStorageManagerException(ccsE)));
        }

        return requestId1;
    }


    /**
     * This method update members to groupspace. The response to this request is a statusCode.
     *
     * @param item
     * 		the group space item to update
     * @param membersToUpdate
     * 		The list of members to be updated
     * @param listener that will be triggered when the operation is done
     *
     * @return the requestID for a particular asynchronous operation
     */
    public final String updateMembers2(final IPDGroupspaceItem item, List<IPDMemberItem> membersToUpdate
            , final SDKListenerGroupspace listener) {
        // This stays null if the manager lookup or updateMembers throws. The listener still gets a
        // failure message through the catch below.
        String requestID = null;
        try {
            IPDGroupspaceStorageManager groupspaceStorageManager = (IPDGroupspaceStorageManager)
                    cloudSdk.getPDStorageManager(null, EDataClassKey.GROUPSPACE);

            requestID = groupspaceStorageManager.updateMembers(item, membersToUpdate,
                    new IPDGroupspaceStorageMembersCallback() {

                        @Override
                        public void onStart(String requestID, IPDGroupspaceKey key) {
                            // Nothing for the moment
                        }

                        @Override
                        public void onError(String requestID, IPDGroupspaceKey key, PDStorageManagerException exception) {
                            handler.sendParametersMessage(18, 1,
                                    new MsgParameters(listener, null, exception));
                        }

                        @Override
                        public void onEnd(String requestID, IPDGroupspaceItem itemResult) {
                            handler.sendParametersMessage(18, 0,
                                    new MsgParameters(listener, itemResult, null));
                            // As with adding members, the change is posted with the original item
                            // after the listener message.
                            postGroupspaceChange(item.getRepositoryKey(), item);
                        }
                    });

        } catch (CloudSDKException ccsE) {
            handler.sendParametersMessage(18, 1,
                    new MsgParameters(listener, null,
                            new PDStorageManagerException(ccsE)));
        }

        return requestID;
    }


    /**
     * This method deletes members from groupspace. The response to this request is a statusCode.
     *
     * @param item
     * 		the group space item to update
     * @param membersToDelete
     * 		The list of members that has to be deleted
     * @param listener that will be triggered when the operation is done
     *
     * @return the requestID for a particular asynchronous operation
     */
    public final String deleteMembers2(final IPDGroupspaceItem item, List<IPDMemberItem> membersToDelete
            , final SDKListenerGroupspace listener) {
        // This stays null if the manager lookup or deleteMembers throws. The listener still gets a
        // failure message through the catch below.
        String requestID = null;
        try {
            IPDGroupspaceStorageManager groupspaceStorageManager = (IPDGroupspaceStorageManager)
                    cloudSdk.getPDStorageManager(null, EDataClassKey.GROUPSPACE);

            requestID = groupspaceStorageManager.deleteMembers(item, membersToDelete,
                    new IPDGroupspaceStorageMembersCallback() {

                        @Override
                        public void onStart(String requestID, IPDGroupspaceKey key) {
                            // Nothing for the moment
                        }

                        @Override
                        public void onError(String requestID, IPDGroupspaceKey key, PDStorageManagerException exception) {
                            handler.sendParametersMessage(18, 1,
                                    new MsgParameters(listener, null, exception));
                        }

                        @Override
                        public void onEnd(String requestID, IPDGroupspaceItem itemResult) {
                            handler.sendParametersMessage(18, 0,
                                    new MsgParameters(listener, itemResult, null));
                            // The change is keyed by the original item's repository key, even
                            // though its members were just removed.
                            postGroupspaceChange(item.getRepositoryKey(), item);
                        }
                    });

        } catch (CloudSDKException ccsE) {
            handler.sendParametersMessage(18, 1,
                    new MsgParameters(listener, null,
                            new PDStorageManagerException(ccsE)));
        }

        return requestID;
    }

    /**
     * This method initiates a expunge operation using the same key used to retrieve the item to be expunged.
     *
     * @param key the key to identify the groupspace to be deleted
     * @param listener that will be triggered when the operation is done
     *
     * @return the requestID for a particular asynchronous operation
     **/
    public final String expunge2(final IPDGroupspaceKey key, final SDKListenerGroupspace listener) {
        // Unlike the member methods, no change is posted on success. A setup failure is not
        // reported to the listener either; only the null return shows it.
        String requestID = null;
        try {
            IPDGroupspaceStorageManager groupspaceStorageManager = (IPDGroupspaceStorageManager)
                    cloudSdk.getPDStorageManager(null, EDataClassKey.GROUPSPACE);

            requestID = groupspaceStorageManager.expunge(key,
                    new IPDGroupspaceStorageCallback() {

                        @Override
                        public void onStart(String requestID, IPDKey key) {
                            // Nothing for the moment
                        }

                        @Override
                        public void onError(String requestID, IPDKey key, PDStorageManagerException exception) {
                            handler.sendParametersMessage(18, 1,
                                    new MsgParameters(listener, null, exception));
                        }

                        @Override
                        public void onEnd(String requestID, IPDItem item) {
                            // The result is cast to IPDGroupspaceItem. A null item passes the cast
                            // unchanged and reaches the listener as null.
                            handler.sendParametersMessage(18, 0,
                                    new MsgParameters(listener, (IPDGroupspaceItem) item, null));
                        }

                        @Override
                        public void onProgress(String requestID, IPDKey key, IPDStorageProgressInfo progressInfo) {
                            // Nothing for the moment
                        }
                    });

        } catch (CloudSDKException ccsE) {
            // ignored, null is returned
        }

        return requestID;
    }

    /**
     * This method initiates a retrieve operation with the key to identify the groupspace to be retrieved.
     *
     * @param key the key to identify the groupspace to be retrieved
     * @param listener that will be triggered when the operation is done
     *
     * @return the requestID for a particular asynchronous operation
     */
    public final String retrieveGroupspace(final IPDGroupspaceKey key, final SDKListenerGroupspace listener) {
        // A setup failure leaves the ID null and is not reported to the listener.
        String requestID = null;
        try {
            IPDGroupspaceStorageManager groupspaceStorageManager = (IPDGroupspaceStorageManager)
                    cloudSdk.getPDStorageManager(null, EDataClassKey.GROUPSPACE);

            requestID = groupspaceStorageManager.retrieve(key,
                    new IPDGroupspaceStorageCallback() {

                        @Override
                        public void onStart(String requestID, IPDKey key) {
                            // Nothing for the moment
                        }

                        @Override
                        public void onError(String requestID, IPDKey key, PDStorageManagerException exception) {
                            handler.sendParametersMessage(18, 1, new MsgParameters(listener, null,
                                    exception));
                        }

                        @Override
                        public void onEnd(String requestID, IPDItem item) {
                            // The result is cast to IPDGroupspaceItem. Another item type throws
                            // ClassCastException on the callback thread.
                            handler.sendParametersMessage(18, 0, new MsgParameters(listener, (IPDGroupspaceItem) item,
                                    null));
                        }

                        @Override
                        public void onProgress(String requestID, IPDKey key, IPDStorageProgressInfo progressInfo) {
                            // Nothing for the moment
                        }
                    });

        } catch (CloudSDKException ccsE) {
            // ignored, null is returned
        }

        return requestID;
    }

    /**
     * This method initiates a retrieve of local storage information.
     *
     * @param item the groupspace item which storage info is needed
     *
     * @return the cached storage info of the groupspace repository, or null on failure
     */
    public final IPDStorageInfo getStorageInfo(IPDGroupspaceItem item) {
        IPDStorageInfo storageInfo = null;
        try {
            // The info comes from the FOLDER storage manager of the groupspace's own repository,
            // not from the GROUPSPACE manager, and only from its cache. A null item throws
            // NullPointerException, which is not caught.
            storageInfo = cloudSdk.getPDStorageManager(item.getRepositoryKey(),
                    EDataClassKey.FOLDER).getInfoFromCache();
        } catch (CloudSDKException ccsE) {
            // ignored, null is returned
        }

        return storageInfo;
    }

    /**
     * This method initiates a search in the repository of the given groupspace item.
     *
     * @param key the key to identify the folder to be searched.
     * @param query the actual search query.
     * @param item the groupspace item whose repository is to be searched.
     * @param listener that will be triggered when the operation is done
     */
    public final void searchInRepository(final String key
            , final String query, final IPDGroupspaceItem item, final SDKListenerList listener) {
        // A null item starts no search, and the listener is never called.
        if(item != null) {
            try {
                IPDSearchManager pdSearchManager = cloudSdk.getPDSearchManager();
                PDSearchOption pdSearchOption = new PDSearchOption();
                // The search is limited to this one item's repository.
                pdSearchOption.addRepository(item.getRepositoryKey());
                // A failure to start the search is reported to the listener below as a failed
                // page result.
                pdSearchManager.search(key, query, 10, pdSearchOption,
                        new IPDSearchManager.IPDSearchCallback() {
                            @Override
                            public void onError(PDSearchManagerException exception) {
                                handler.sendPagesMessage(19, 1, new MsgPagesParameters(listener, null));
                            }

                            @Override
                            public void onSuccess(IPaginatedList paginatedList) {
                                handler.sendPagesMessage(19, 0, new MsgPagesParameters(listener, paginatedList));
                            }
                        });
            } catch (CloudSDKException ccsE) {
                // no search is started, the listener gets a failure
                handler.sendPagesMessage(19, 1, new MsgPagesParameters(listener, null));
            }
        }
    }

    /**
     * This method initiates a search in the repositories of the given groupspace items.
     *
     * @param key the key to identify the folder to be searched.
     * @param query the actual search query.
     * @param itemList the nodes to be searched.
     * @param itemNames the names of the nodes to be serach, which we will show as search history details.
     * @param listener that will be triggered when the operation is done
     */
    public final void searchItems(final String key
            , final String query, final IPDItemList itemList, Map<String,String> itemNames, final SDKListenerList listener) {
        // A null or empty list starts no search, leaves itemNames untouched and never calls the
        // listener.
        if((itemList != null) && (itemList.getCount() > 0)) {
            try {
                IPDSearchManager pdSearchManager = cloudSdk.getPDSearchManager();
                PDSearchOption pdSearchOption = new PDSearchOption();
                IPDGroupspaceItem rItem;
                // Every item must be an IPDGroupspaceItem, or the cast throws ClassCastException,
                // which is not caught.
                for(int index = 0; index < itemList.getCount(); index++) {
                    rItem = (IPDGroupspaceItem) itemList.getItem(index);
                    pdSearchOption.addRepository(rItem.getRepositoryKey());
                    String rItemTitle = rItem.getRepositoryKey().getName();
                    // itemNames must be non-null and writable. It is filled before the search
                    // starts, keyed by repository key name. If two items' repositories share a
                    // name, only the later item's name is kept. Entries stay in the map even if
                    // the search then fails to start.
                    itemNames.put(rItemTitle, rItem.getName());
                }
                // One search covers every repository added above, with a single callback for all
                // of them.
                pdSearchManager.search(key, query, 10, pdSearchOption,
                        new IPDSearchManager.IPDSearchCallback() {
                            @Override
                            public void onError(PDSearchManagerException exception) {
                                handler.sendPagesMessage(19, 1, new MsgPagesParameters(listener, null));
                            }

                            @Override
                            public void onSuccess(IPaginatedList paginatedList) {
                                handler.sendPagesMessage(19, 0, new MsgPagesParameters(listener, paginatedList));
                            }
                        });
            } catch (CloudSDKException ccsE) {
                // no search is started, the listener gets a failure
                handler.sendPagesMessage(19, 1, new MsgPagesParameters(listener, null));
            }
        }
    }
}
