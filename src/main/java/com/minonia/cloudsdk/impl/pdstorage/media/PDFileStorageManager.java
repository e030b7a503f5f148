/*
 * Runs file operations for one repository. Each public call wraps its work in a Step handed to run
 * with an operation type and key, plus an ErrorSink that passes failures, converted by
 * storageError, to the caller's callback. Uploads use the controller's chunk upload start and
 * finish pair, and downloads its download start and finish pair. Each finish call gets the
 * operation object its start call returned. createItem prepares the item that create later
 * uploads.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import android.content.Context;
import android.webkit.MimeTypeMap;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDOperationType;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageProgressInfo;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Files of one repository: upload, information, download of the content, deletion. */
public class PDFileStorageManager extends PDStorageManagerBase<IPDFileKey, IPDFileItem> implements IPDFileStorageManager {

    public PDFileStorageManager(Context context, String repository) {
        super(context, repository);
    }

    @Override
    public IPDFileItem createItem(File file, String remoteName, long lastModified) {
        // Built from the absolute path, so the item's key is "/" plus the file's name.
        PDFileItem item = new PDFileItem(file.getAbsolutePath());
        // A null or empty remote name keeps the local file name.
        if (remoteName != null && !remoteName.isEmpty()) {
            item.setName(remoteName);
        }
        // The given time overrides the local file time the constructor read.
        item.setLastModifiedDate(lastModified);
        int dot = file.getName().lastIndexOf('.');
        // The extension is the text after the last dot, lower-cased before lookup, so "IMG.JPG"
        // gives "jpg". No dot means no MIME type, and an unknown extension leaves the lookup's
        // null.
        String extension = dot < 0 ? null : file.getName().substring(dot + 1);
        item.setMimeType(extension == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase()));
        return item;
    }

    /** Uploads the local file of the item into the folder (the root when null). */
    @Override
    public String create(final IPDFileItem item, final IPDFolderKey folderKey, final PDFileCreateOption option,
            final IPDFileStorageCallback callback) {
        // A null folder key or null path uploads to the root.
        String folder = folderKey == null || folderKey.getPath() == null ? "/" : folderKey.getPath();
        String name = item.getName() != null ? item.getName() : new File(item.getLocalPath()).getName();
        // Joins folder and name with exactly one slash: "/photos" with "a.jpg" gives
        // "/photos/a.jpg", and "/" gives "/a.jpg". The upload works on this new item, and the
        // caller's item is only read.
        final PDFileItem target = new PDFileItem(new PDFileKey(folder.endsWith("/") ? folder + name : folder + "/" + name));
        target.setLocalPath(item.getLocalPath());
        target.setSize(item.getSize());
        target.setMimeType(item.getMimeType());
        target.setName(name);
        // A one-element array lets the anonymous Step store the operation it looks up by id.
        final IPDOperation[] operation = new IPDOperation[1];
        return run(EPDOperationType.CREATE, target.getKey(), new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                operation[0] = getOperation(id);
                // The finish call needs the transfer object returned here, so start must run
                // before finish inside the step.
                BPDPausableOperation upload = controller.startChunkUpload(operation[0], target, accessInfo().getOwner(), option,
                        (IPDStorageCallback) callback, accessInfo(),
                        new ServiceUnavailableHandler(CloudSDKShareObjectImpl.getInstance().getMaintenanceMode()));
                controller.finishChunkUpload(operation[0], target, upload, accessInfo());
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                // Errors are reported against the target key, the remote path the upload aimed at.
                callback.onError(id, target.getKey(), storageError(e));
            }
        });
    }

    @Override
    public String retrieve(final IPDFileKey key, final IPDFileStorageCallback callback) {
        return run(EPDOperationType.RETRIEVE, key, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                // Start and end are both reported from inside the step. The info lookup uses a new
                // key built from the path alone, whose id is that path too.
                callback.onStart(id, key);
                callback.onEnd(id, controller.getFileInfo(new PDFileKey(key.getPath()), null, accessInfo()));
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                callback.onError(id, key, storageError(e));
            }
        });
    }

    /** Downloads the content; the callback gets the local file. */
    @Override
    public String retrieveContent(final IPDFileKey key, final IPDFileContentCallback callback) {
        // Adapter that forwards each event unchanged to the caller's content callback, giving the
        // controller the storage callback type it takes.
        final IPDStorageContentCallback content = new IPDStorageContentCallback() {
            @Override
            public void onStart(String requestKey, IPDFileKey file) {
                callback.onStart(requestKey, file);
            }

            @Override
            public void onProgress(String requestKey, IPDFileKey file, IPDStorageProgressInfo progressInfo) {
                callback.onProgress(requestKey, file, progressInfo);
            }

            @Override
            public void onEnd(String requestKey, IPDFileKey file, File localFile) {
                callback.onEnd(requestKey, file, localFile);
            }

            @Override
            public void onError(String requestKey, IPDFileKey file, PDStorageManagerException e) {
                callback.onError(requestKey, file, e);
            }
        };
        return run(EPDOperationType.RETRIEVE, key, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                // One fresh key carrying the caller's id and path is used for the info, start and
                // finish calls alike.
                PDFileKey fileKey = new PDFileKey(key.getId(), key.getPath());
                PDFileItem info = controller.getFileInfo(fileKey, null, accessInfo());
                BPDPausableOperation download = controller.startDownload(getOperation(id), fileKey, content, null, accessInfo());
                // When the info lookup returned an item and the download is a DvTransferOperation,
                // the server-reported size is copied into that operation's item before finish
                // runs.
                if (info != null && download instanceof com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DvTransferOperation) {
                    ((com.minonia.cloudsdk.impl.pdstorage.media.dv.mct.operations.DvTransferOperation) download)._pdItem.setSize(info.getSize());
                }
                // The operation is looked up by id again here rather than kept from the start
                // call.
                controller.finishDownload(getOperation(id), fileKey, download, content, accessInfo());
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                callback.onError(id, key, storageError(e));
            }
        });
    }

    @Override
    public String expunge(final List<IPDFileKey> keys, final IPDFileStorageCallback callback) {
        // Only the first key names the operation and the callbacks, and an empty list gives null
        // there. Every key in the list is sent for deletion.
        final IPDKey first = keys.isEmpty() ? null : keys.get(0);
        return run(EPDOperationType.DELETE, first, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                callback.onStart(id, first);
                controller.deleteFileItems(new ArrayList<IPDMediaKey>(keys), null, accessInfo());
                // The end callback gets an item built from the first key only, or null for an
                // empty list.
                callback.onEnd(id, first == null ? null : new PDFileItem((IPDFileKey) first));
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                callback.onError(id, first, storageError(e));
            }
        });
    }
}
