/*
 * Wraps the cloud SDK's storage and browsing managers in asynchronous file operations: copying
 * local paths or media into a repository folder, uploading local files, downloading content,
 * expunging files and folders, and listing a folder. Each operation fetches a manager from
 * cloudSdk for a repository and data class and starts one or more requests. Except in the expunge
 * methods, which hand the caller's callback to the SDK, SDK callbacks become handler messages that
 * carry an operation code, a flag of 0 on end or 1 on error, and the caller's listener. A
 * CloudSDKException thrown while starting is sent as the same error message the request would
 * produce. Completed copies and uploads post a groupspace change for the destination repository.
 */
package com.bridato.syncdrive.android.model.cloudsdk;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerList;
import com.bridato.syncdrive.android.model.cloudsdk.listener.SDKListenerUploadDownload;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EDataClassKey;
import com.minonia.cloudsdk.api.EPDStatus;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPage;
import com.minonia.cloudsdk.api.IPaginatedList;
import com.minonia.cloudsdk.api.pdbrowsable.IPDFolderBrowsableManager;
import com.minonia.cloudsdk.api.pdbrowsable.PDBrowsableManagerException;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryStorageManager;
import com.minonia.cloudsdk.impl.pdstorage.media.PDFileCreateOption;
import com.minonia.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class CloudSdkFilesHelper extends CloudSdkBase {

    /**
     * Simple class name plus a separator, giving "CloudSdkFilesHelper - ".
     */
    static final String LOG_TAG = CloudSdkFilesHelper.class.getSimpleName() + " - ";
    /**
     * Only uploadFiles feeds this helper, with start, progress and end items from its create
     * callbacks.
     */
    protected final GroupspaceNotificationHelper notificationHelper;

    @Inject
    public CloudSdkFilesHelper(Log log, Context context, CloudSDK cloudSDK, GroupspaceNotificationHelper notificationHelper) {
        super(log, context, cloudSDK);
        this.notificationHelper = notificationHelper;
    }

    /**
     * Resolves folderPath to a repository key and hands off to uploadFileKeys, which copies the
     * listed paths into folderKey of codeContext through copyMedia. Returns what that chain
     * returns, or null after sending code 22 with flag 1 when the repository key cannot be made.
     */
    public final String uploadFilesByPath(String folderPath, ArrayList<String> filesPathList, IPDRepositoryKey codeContext, IPDFolderKey folderKey, SDKListenerUploadDownload sdkListenerUploadDownload) {
        try {
            // The repository manager is fetched with a null repository key; the key it creates
            // from folderPath becomes the copy's source repository.
            IPDRepositoryKey cloudSDKRepositoryKey = ((IPDRepositoryStorageManager) cloudSdk.getPDStorageManager(null, EDataClassKey.REPOSITORY)).createKey(folderPath);
            return uploadFileKeys(cloudSDKRepositoryKey, filesPathList, codeContext, folderKey, sdkListenerUploadDownload);
        } catch (CloudSDKException e) {
            // Wrapping the CloudSDKException in PDStorageManagerException lets it go through the
            // same error call that SDK callbacks use.
            handler.sendUploadDownloadErrorMessage(22, 1, sdkListenerUploadDownload, new PDStorageManagerException(e));
        }
        return null;
    }

    /**
     * Turns the local paths into media keys of the source repository, then copies them. A failure
     * in either SDK call is reported with the same code 22 that copyMedia uses, so the listener
     * sees one message family for the whole chain.
     */
    private String uploadFileKeys(IPDRepositoryKey cloudSDKRepositoryKey, ArrayList<String> filesPathList, IPDRepositoryKey codeContext, IPDFolderKey folderKey, SDKListenerUploadDownload sdkListenerUploadDownload) {
        try {
            IPDFolderStorageManager cloudSDKFolderStorageManager = (IPDFolderStorageManager) cloudSdk.getPDStorageManager(cloudSDKRepositoryKey, EDataClassKey.FOLDER);
            List<IPDMediaKey> fileKeys = cloudSDKFolderStorageManager.createFileKeys(cloudSDKRepositoryKey, filesPathList);
            return copyMedia(cloudSDKRepositoryKey, fileKeys, codeContext, folderKey, sdkListenerUploadDownload);
        } catch (CloudSDKException e) {
            handler.sendUploadDownloadErrorMessage(22, 1, sdkListenerUploadDownload, new PDStorageManagerException(e));
        }
        return null;
    }

    /**
     * Copies mediaKeys from fromRepositoryKey into folderKey, replacing items that already exist
     * there. End sends 22 with 0, error sends 22 with 1 and the SDK exception, and progress uses
     * code 23 with transferred and total. Returns the String the SDK copy call returns, or null on
     * CloudSDKException.
     */
    public final String copyMedia(final IPDRepositoryKey fromRepositoryKey, List<IPDMediaKey> mediaKeys, final IPDRepositoryKey toRepositoryKey, IPDFolderKey folderKey,
                                  final SDKListenerUploadDownload sdkListenerUploadDownload) {
        try {
            IPDFolderStorageManager cloudSDKFolderStorageManager = (IPDFolderStorageManager) cloudSdk.getPDStorageManager(fromRepositoryKey, EDataClassKey.FOLDER);
            // With no folder given, the target is the key createFolderKey2 builds for "/" in
            // toRepositoryKey.
            if (null == folderKey) {
                folderKey = createFolderKey2(toRepositoryKey, "/");
            }
            final boolean removeExisting = true; // it's hardcoded
            return cloudSDKFolderStorageManager.copy(folderKey, mediaKeys, removeExisting, new IPDStorageManager.IPDStorageCallback<IPDKey, IPDItem>() {

                @Override
                public void onEnd(String requestKey, IPDItem item) {
                    handler.sendUploadDownloadMessage(22, 0, sdkListenerUploadDownload);
                    // The change is posted for the destination repository, and only when the copy
                    // succeeds.
                    postGroupspaceChange(toRepositoryKey, null);
                }

                @Override
                public void onError(String requestKey, IPDKey media, PDStorageManagerException e) {
                    handler.sendUploadDownloadErrorMessage(22, 1, sdkListenerUploadDownload, e);
                }

                @Override
                public void onProgress(String requestKey, IPDKey mediaKey, IPDStorageProgressInfo progressInfo) {
                    handler.sendUploadDownloadProgress(23, progressInfo.getTransferred(),
                            progressInfo.getTotal(), sdkListenerUploadDownload);
                }

                @Override
                public void onStart(String requestKey, IPDKey media) {
                    IPDFolderKey mediaKey = (IPDFolderKey) media;
                }
            });
        } catch (CloudSDKException e) {
            handler.sendUploadDownloadErrorMessage(22, 1, sdkListenerUploadDownload, new PDStorageManagerException(e));
        }
        // Reached only after a CloudSDKException was caught and the listener was already sent the
        // error.
        return null;
    }

    /**
     * Starts one create request per local file into folderKey of toRepositoryKey and merges their
     * callbacks. Progress and errors go to the listener as each arrives, and a single success
     * message follows only when every request has ended and none failed.
     */
    public final void uploadFiles(final IPDRepositoryKey toRepositoryKey, List<File> files, IPDFolderKey folderKey, final SDKListenerUploadDownload sdkListenerUploadDownload) {
        try {
            IPDFileStorageManager cloudSDKFileStorageManager = (IPDFileStorageManager) cloudSdk.getPDStorageManager(toRepositoryKey, EDataClassKey.FILE);
            // Starts at the number of files, and each end or error takes one off. With an empty
            // list no request starts, so the listener gets neither success nor error.
            final AtomicInteger filePacketsCountDown = new AtomicInteger(files.size());
            // Set by any failing request and never cleared. For example, with three files where
            // the second fails, its onError sends 4 with 1 and the count drops to 2. The other two
            // ends bring it to 1 and then 0, but the flag blocks the success message and the
            // groupspace post.
            final AtomicBoolean aBoolean = new AtomicBoolean(false);
            final PDFileCreateOption options = new PDFileCreateOption();
            options.setConflictSolve(true);
            for (File file : files) {
                // File.lastModified returns 0 for a file that does not exist, so such an item
                // carries time 0.
                IPDFileItem cloudSDKFileItem = cloudSDKFileStorageManager.createItem(file, "", file.lastModified());
                // Every per-file callback shares the counter and flag above; decrementAndGet hands
                // the value 0 to exactly one callback, so at most one success message goes out.
                cloudSDKFileStorageManager.create(cloudSDKFileItem, folderKey, options, new IPDFileStorageManager.IPDFileStorageCallback() {
                    @Override
                    public void onEnd(String requestKey, IPDItem item) {
                        IPDFileItem fileItem = (IPDFileItem) item;
                        notificationHelper.notifyFinished(new ProgressItem(requestKey, OperationType.END));
                        Object[] logArgs = {requestKey, fileItem.getKey()};
                        // Whichever request brings the count to zero sends success and posts the
                        // change, unless an earlier request failed.
                        if (filePacketsCountDown.decrementAndGet() == 0 && !aBoolean.get()) {
                            handler.sendUploadDownloadMessage(4, 0, sdkListenerUploadDownload);
                            postGroupspaceChange(toRepositoryKey, null);
                        }
                    }

                    @Override
                    public void onError(String requestKey, IPDKey file, PDStorageManagerException e) {
                        IPDFileKey fileKey = (IPDFileKey) file;
                        // Each failing request notifies the listener immediately, then counts
                        // toward completion and prevents the final success message.
                        aBoolean.set(true);
                        handler.sendUploadDownloadErrorMessage(4, 1, sdkListenerUploadDownload, e);
                        notificationHelper.notifyFinished(new ProgressItem(requestKey, OperationType.END));
                        // The count drops only after the error message; if this was the last
                        // outstanding request nothing more follows, since the flag is already set.
                        filePacketsCountDown.decrementAndGet();
                    }

                    @Override
                    public void onProgress(String requestKey, IPDKey file, IPDStorageProgressInfo progressInfo) {
                        IPDFileKey fileKey = (IPDFileKey) file;
                        notificationHelper.notifyFinished(new ProgressItem(requestKey, progressInfo.getTransferred(), progressInfo.getTotal()));
                        // Progress is per request, not summed across files, so the listener sees
                        // each file's own transferred and total in turn.
                        handler.sendUploadDownloadProgress(5, progressInfo.getTransferred(),
                                progressInfo.getTotal(), sdkListenerUploadDownload);
                    }

                    @Override
                    public void onStart(String requestKey, IPDKey file) {
                        IPDFileKey fileKey = (IPDFileKey) file;
                        notificationHelper.notifyStarted(new ProgressItem(requestKey, OperationType.START));
                    }
                });
            }
        } catch (CloudSDKException e) {
            // If a later file's createItem or create throws, requests already started keep
            // running, but the count can no longer reach zero, so no success message follows them.
            handler.sendUploadDownloadErrorMessage(4, 1, sdkListenerUploadDownload, new PDStorageManagerException(e));
        }
    }

    /**
     * Fetches a file's content. End sends code 7 with 0 and the File the SDK delivers, error sends
     * 7 with 1, and progress uses code 8; no groupspace change is posted. Returns the String from
     * retrieveContent, or null on CloudSDKException.
     */
    public final String downloadFile(IPDRepositoryKey cloudSDKRepositoryKey, IPDFileKey cloudSDKFileKey, final SDKListenerUploadDownload sdkListenerUploadDownload) {
        try {
            IPDFileStorageManager cloudSDKFileStorageManager = (IPDFileStorageManager) cloudSdk.getPDStorageManager(cloudSDKRepositoryKey, EDataClassKey.FILE);
            return cloudSDKFileStorageManager.retrieveContent(cloudSDKFileKey, new IPDFileStorageManager.IPDFileContentCallback() {
                @Override
                public void onStart(String requestKey, IPDFileKey file) {
                }

                @Override
                public void onProgress(String requestKey, IPDFileKey file, IPDStorageProgressInfo progressInfo) {
                    handler.sendUploadDownloadProgress(8, progressInfo.getTransferred(),
                            progressInfo.getTotal(), sdkListenerUploadDownload);
                }

                @Override
                public void onError(String requestKey, IPDFileKey file, PDStorageManagerException e) {
                    handler.sendUploadDownloadErrorMessage(7, 1, sdkListenerUploadDownload, e);
                }

                @Override
                public void onEnd(String requestKey, IPDFileKey file, File fileItem) {
                    handler.sendUploadDownloadFileMessage(7, 0, fileItem, sdkListenerUploadDownload);
                }
            });
        } catch (CloudSDKException e) {
            handler.sendUploadDownloadErrorMessage(7, 1, sdkListenerUploadDownload, new PDStorageManagerException(e));
        }

        return null;
    }

    /**
     * Passes the list and the caller's callback straight to the SDK. If getting the manager or
     * expunging throws CloudSDKException, the callback gets it as an error.
     */
    public final void expungeFiles(@Nullable IPDRepositoryKey repositoryKey, @NonNull List<IPDFileKey> files,
            @NonNull IPDFileStorageManager.IPDFileStorageCallback callback) {
        try {
            IPDFileStorageManager cloudSDKFileStorageManager = (IPDFileStorageManager) cloudSdk.getPDStorageManager(repositoryKey, EDataClassKey.FILE);
            cloudSDKFileStorageManager.expunge(files, callback);
        } catch (CloudSDKException e) {
            // The callback's onError gets null for both the request ID and the key in this path,
            // so it must accept them.
            callback.onError(null, null, new PDStorageManagerException(e));
        }
    }

    /**
     * Same as expungeFiles for folder keys, but callback may be null, and then a CloudSDKException
     * is not reported at all.
     */
    public final void expungeFolders(@Nullable IPDRepositoryKey repositoryKey, @Nullable List<IPDFolderKey> folders,
            @Nullable IPDStorageManager.IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback) {
        try {
            IPDFolderStorageManager cloudSDKFolderStorageManager = (IPDFolderStorageManager) cloudSdk.getPDStorageManager(repositoryKey,
                    EDataClassKey.FOLDER);
            cloudSDKFolderStorageManager.expunge(folders, callback);
        } catch (CloudSDKException e) {
            if (callback != null) {
                callback.onError(null, null, new PDStorageManagerException(e));
            }
        }
    }

    /**
     * Lists a folder's content from the local browsable manager, starting at nextToken with the
     * largest int as limit. Only end and error reach the listener: end sends code 19 with 0 and
     * the paginated list, and error sends 19 with 1 and a null list. Returns the String from
     * retrieveContent, or null on CloudSDKException.
     */
    public final String listFolderContent(IPDRepositoryKey cloudSDKRepositoryKey, final IPDFolderKey cloudSDKFolderKey, String nextToken,
                                          final SDKListenerList listener) {
        try {
            IPDFolderBrowsableManager folderBrowsableManager = (IPDFolderBrowsableManager) cloudSdk.getPDLocalBrowsableManager(cloudSDKRepositoryKey,
                    EDataClassKey.FOLDER);
            int limit = Integer.MAX_VALUE;
            return folderBrowsableManager.retrieveContentList(cloudSDKFolderKey, nextToken, limit, null, new IPDFolderStorageManager.IPDFolderBrowsableCallback() {
                @Override
                public void onStart(String requestKey, IPDKey key) {
                    IPDFolderKey folderKey1 = (IPDFolderKey) key;
                }

                @Override
                public void onProgressItem(String requestKey, IPDItem item, int position, EPDStatus epdStatus) {
                }

                @Override
                public void onProgress(String requestKey, IPDKey key, int newItemsCount, int totalItemsCount, IPage nextPageKey) {
                    IPDFolderKey folderKey1 = (IPDFolderKey) key;
                }

                @Override
                public void onError(String requestKey, IPDKey key, PDBrowsableManagerException e) {
                    IPDFolderKey folderKey1 = (IPDFolderKey) key;
                    handler.sendPagesMessage(19, 1,
                            new MsgPagesParameters(listener, null));
                }

                @Override
                public void onEnd(String requestKey, IPDKey key, IPaginatedList items) {
                    handler.sendPagesMessage(19, 0, new MsgPagesParameters(listener, items));
                }
            });
        } catch (CloudSDKException e) {
            // A failure to get the manager or to start the request looks to the listener like a
            // browsing error: code 19, flag 1, no items.
            handler.sendPagesMessage(19, 1,
                    new MsgPagesParameters(listener, null));
        }
        return null;
    }
}
