/*
 * Runs folder operations for one repository. Create, copy and delete wrap their work in a Step
 * with an ErrorSink handed to run. Listing pages through browse with a PageReader that has the
 * controller fill a throwaway folder item. The key factories attach a caller-given repository key,
 * so keys can point into other repositories, and copy uses that to choose the target's access
 * info.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import android.content.Context;

import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDOperationType;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFolderStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.util.ArrayList;
import java.util.List;

/** Folders of one repository: keys, creation, copy, deletion and listing page by page. */
public class PDFolderStorageManager extends PDStorageManagerBase<IPDFolderKey, IPDFolderItem> implements IPDFolderStorageManager {

    public PDFolderStorageManager(Context context, String repository) {
        super(context, repository);
    }

    @Override
    public IPDFolderKey createFolderKey(IPDRepositoryKey repositoryKey, String path) {
        // Folder keys use the path as their id too.
        PDFolderKey key = new PDFolderKey(path);
        key.setRepositoryKey(repositoryKey);
        return key;
    }

    @Override
    public List<IPDMediaKey> createFileKeys(IPDRepositoryKey repositoryKey, List<String> paths) {
        List<IPDMediaKey> keys = new ArrayList<IPDMediaKey>();
        // Makes one file key per path, in the given order, each carrying the same repository key;
        // an empty list gives an empty result.
        for (String path : paths) {
            PDFileKey key = new PDFileKey(path);
            key.setRepositoryKey(repositoryKey);
            keys.add(key);
        }
        return keys;
    }

    @Override
    public String create(final IPDFolderItem folder, final IPDFolderKey parent, final IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback) {
        return run(EPDOperationType.CREATE, folder.getKey(), new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                callback.onStart(id, folder.getKey());
                // The cast means only PDFolderItem instances can be created. The controller's
                // result goes straight to onEnd.
                callback.onEnd(id, controller.createFolder((PDFolderItem) folder, parent, callback, accessInfo()));
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                callback.onError(id, folder.getKey(), storageError(e));
            }
        });
    }

    /** Copies the items into the target folder (of this or another repository). */
    @Override
    public String copy(final IPDFolderKey target, final List<IPDMediaKey> keys, final boolean removeExisting,
            final IPDStorageCallback<IPDKey, IPDItem> callback) {
        // A copy is registered as a CREATE operation keyed by the target folder.
        return run(EPDOperationType.CREATE, target, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                callback.onStart(id, target);
                // The source side uses this repository's access info. The target uses its own
                // repository's access info when its key names a repository, and otherwise this
                // repository's as well.
                String targetRepository = target.getRepositoryKey() == null ? null : target.getRepositoryKey().getName();
                IPDMediaItem result = controller.moveMediaFiles(target.getPath(), true, target, keys, accessInfo(),
                        targetRepository == null ? accessInfo() : accessInfoOf(targetRepository));
                callback.onEnd(id, result);
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                callback.onError(id, target, storageError(e));
            }
        });
    }

    private com.minonia.cloudsdk.api.authentication.IAccessInfo accessInfoOf(String repository) {
        // Looks up access info for another repository by name. The cast requires the
        // authentication manager to be an IAuthenticationManagerEx.
        com.minonia.cloudsdk.api.authentication.IAccessInfo info = ((com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx)
                com.minonia.cloudsdk.api.CloudSDK.getInstance().getAuthenticationManager()).getAccessInfo(repository);
        return info;
    }

    @Override
    public String expunge(final List<IPDFolderKey> keys, final IPDStorageCallback<IPDFolderKey, IPDFolderItem> callback) {
        // A null or empty list gives a null first key for the operation and callbacks. Every
        // callback use is guarded, so a null callback is allowed here.
        final IPDFolderKey first = keys == null || keys.isEmpty() ? null : keys.get(0);
        return run(EPDOperationType.DELETE, first, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                if (callback != null) {
                    callback.onStart(id, first);
                }
                // The callback is passed on to the controller as is, even when null.
                controller.deleteFolderItems(new ArrayList<IPDMediaKey>(keys), callback, accessInfo());
                if (callback != null) {
                    callback.onEnd(id, first == null ? null : new PDFolderItem(first));
                }
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                if (callback != null) {
                    callback.onError(id, first, storageError(e));
                }
            }
        });
    }

    /** The folder's children, limit a page; nextToken is the page number to start at. */
    @Override
    public String retrieveContentList(final IPDKey key, String nextToken, int limit, String sortOrder, IPDBrowsableCallback callback) {
        return browse(key, nextToken, limit, new PageReader() {
            @Override
            public int read(int index, int pageSize, List<IPDItem> into) throws CloudSDKException {
                // Keys that are not folder keys, null included, list the repository root.
                PDFolderItem folder = new PDFolderItem(key instanceof IPDFolderKey ? (IPDFolderKey) key : PDFolderKey.getRoot());
                // The start position counts from 1 and is passed as a string: page index 1 with
                // size 20 gives "21". The page size fills two arguments.
                int total = controller.getFolder(accessInfo().getOwner(), folder, String.valueOf(index * pageSize + 1), pageSize,
                        pageSize, null, accessInfo());
                into.addAll(folder.getContents());
                return total;
            }
        }, callback);
    }
}
