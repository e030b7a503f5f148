/*
 * Runs groupspace work as operations of the base class, each reporting onStart and then onEnd or
 * onError to its callback. Creating, resizing and deleting a groupspace go through the storage
 * controller with the user's own access info, while lookups, joins, tokens and member changes go
 * to the cloud share controller. Groupspaces that operations get back are recorded in a map keyed
 * by repository id, so later lookups and listings can skip the service. Before a groupspace's
 * contents are read, accessInfoOf registers an access info for its repository with the
 * authentication manager, built from the groupspace token.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import android.content.Context;

import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.EPDOperationType;
import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.pdstorage.media.EPDPermission;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceStorageManager;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;
import com.minonia.cloudsdk.impl.authentication.AccessInfoImpl;
import com.minonia.cloudsdk.impl.authentication.atp.IAuthenticationManagerEx;
import com.minonia.cloudsdk.impl.pdstorage.cloudshare.CloudShareControllerFactory;
import com.minonia.cloudsdk.impl.pdstorage.cloudshare.ICloudShareController;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Groupspaces: shared repositories made on DV, their members and tokens kept by the cloud share
 * service. Each groupspace the user reaches gets an access info of its own.
 */
public class PDGroupspaceStorageManager extends PDStorageManagerBase<IPDGroupspaceKey, IPDGroupspaceItem>
        implements IPDGroupspaceStorageManager {

    /**
     * Talks to the cloud share service; it is built from the inherited log and shareObject.
     */
    private final ICloudShareController cloudShare;
    /**
     * Groupspaces already seen, keyed by repository id; a concurrent map, since operations run on
     * threads of their own and may reach it at the same time.
     */
    private final Map<String, PDGroupspaceItem> known = new ConcurrentHashMap<String, PDGroupspaceItem>();

    public PDGroupspaceStorageManager(Context context) {
        // No repository is named; each groupspace's own access info is made by accessInfoOf
        // instead.
        super(context, null);
        cloudShare = CloudShareControllerFactory.create(context, log, shareObject);
    }

    /** A new groupspace of that name, or, for a groupspace key's path, an item of that groupspace (names hold no "/"). */
    @Override
    public IPDGroupspaceItem createItem(String name, long maxSize) {
        // A name like "/abc" is read as a key path: the leading "/" is dropped, giving repository
        // id "abc". A "/" alone, a null name or a plain name makes a new groupspace of that name.
        if (name != null && name.length() > 1 && name.startsWith("/")) {
            PDGroupspaceItem item = new PDGroupspaceItem(new PDGroupspaceKey(name.substring(1)));
            item.setMaxSize(maxSize);
            return item;
        }
        return new PDGroupspaceItem(name, maxSize);
    }

    @Override
    public IPDMemberItem createMemberItem(String firstName, String lastName, String msisdn, String email, EPDPermission permission) {
        // No uid is set; the member is made from contact details and a permission only.
        return new PDMemberItem(null, firstName, lastName, msisdn, email, permission);
    }

    /** The groupspace of that repository, from those already seen or else from the service. */
    @Override
    public IPDGroupspaceItem getItem(IPDRepositoryKey repositoryKey) {
        PDGroupspaceItem item = known.get(repositoryKey.getName());
        if (item == null) {
            try {
                // When the service returns several groupspaces, each is remembered and the last
                // one is returned. An empty result, or a failure, which is only logged, leaves the
                // result null.
                for (PDGroupspaceItem found : cloudShare.getItems(repositoryKey.getName(), "groupspace", null)) {
                    remember(found);
                    item = found;
                }
            } catch (CloudSDKException e) {
                log.e("PDGroupspaceStorageManager", "groupspace lookup failed", e);
            }
        }
        return item;
    }

    private PDGroupspaceItem remember(PDGroupspaceItem item) {
        // Items without a key pass through unstored; a later item for the same repository id
        // replaces the earlier one.
        if (item != null && item.getKey() != null) {
            known.put(((PDGroupspaceKey) item.getKey()).getRepositoryId(), item);
        }
        return item;
    }

    /** The access info of the groupspace's repository, made from the service's token when new. */
    private IAccessInfo accessInfoOf(PDGroupspaceItem item) throws CloudSDKException {
        // The cast is needed because setAccessInfo is only on the extended authentication manager.
        IAuthenticationManagerEx auth = (IAuthenticationManagerEx) CloudSDK.getInstance().getAuthenticationManager();
        String repositoryId = ((PDGroupspaceKey) item.getKey()).getRepositoryId();
        IAccessInfo info = auth.getAccessInfo(repositoryId);
        // A stored info is reused only when its id matches the repository id; otherwise a new one
        // is built and handed to setAccessInfo.
        if (info == null || !repositoryId.equals(info.getId())) {
            IAccessInfo own = accessInfo();
            // The owner is the groupspace owner's uid when there is one, else the owner of the
            // user's own access info.
            String owner = item.getGroupspaceOwner() != null && item.getGroupspaceOwner().getUid() != null
                    ? item.getGroupspaceOwner().getUid() : own.getOwner();
            // Id and name are both the repository id. The token comes from the cloud share
            // service, and the expiry is taken from the user's own access info, or is now when
            // that has none.
            AccessInfoImpl created = new AccessInfoImpl(repositoryId, repositoryId, cloudShare.getGroupspaceToken(item),
                    own.getAccessTokenExpirationDate() == null ? new Date() : own.getAccessTokenExpirationDate(), null, owner, true);
            // Records from the item whether the user owns this groupspace.
            created.setMine(item.isOwner());
            auth.setAccessInfo(created);
            info = created;
        }
        return info;
    }

    private String groupspaceOperation(EPDOperationType type, final IPDGroupspaceKey key, final Step step,
            final IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> callback) {
        // onStart runs inside the operation, on its thread, before the step; a failure from either
        // reaches onError as a storage error.
        return run(type, key, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                callback.onStart(id, key);
                step.run(id);
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                callback.onError(id, key, storageError(e));
            }
        });
    }

    @Override
    public String create(final IPDGroupspaceItem item, final IPDGroupspaceStorageCallback callback) {
        return groupspaceOperation(EPDOperationType.CREATE, item.getKey(), new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                // The created groupspace is remembered and gets its access info registered before
                // onEnd reports it.
                PDGroupspaceItem created = remember((PDGroupspaceItem) controller.createGroupspace((PDGroupspaceItem) item, null, accessInfo()));
                accessInfoOf(created);
                callback.onEnd(id, created);
            }
        }, callback);
    }

    @Override
    public String retrieve(final IPDGroupspaceKey key, final IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> callback) {
        return groupspaceOperation(EPDOperationType.RETRIEVE, key, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                PDGroupspaceItem found = null;
                // The last groupspace the service returns is the one reported; none at all ends in
                // ERR_FILENOTFOUND through onError.
                for (PDGroupspaceItem item : cloudShare.getItems(((PDGroupspaceKey) key).getRepositoryId(), "groupspace", null)) {
                    found = remember(item);
                }
                if (found == null) {
                    throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_FILENOTFOUND);
                }
                callback.onEnd(id, found);
            }
        }, callback);
    }

    /** Saves a new name or size limit of the groupspace. */
    @Override
    public String replace(final IPDGroupspaceItem item, final IPDGroupspaceStorageCallback callback) {
        return groupspaceOperation(EPDOperationType.UPDATE, item.getKey(), new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                // The controller's result is remembered, replacing the cached item for that
                // repository id.
                callback.onEnd(id, remember((PDGroupspaceItem) controller.changeGroupspaceSize((PDGroupspaceItem) item, null, accessInfo())));
            }
        }, callback);
    }

    /** Deletes the groupspace (its owner) or leaves it (a member). */
    @Override
    public String expunge(final IPDGroupspaceKey key, final IPDGroupspaceStorageCallback callback) {
        return groupspaceOperation(EPDOperationType.DELETE, key, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                // The map entry is dropped only after the controller call returns; if the call
                // throws, the map keeps it.
                controller.deleteGroupspace((PDGroupspaceKey) key, null, accessInfo());
                PDGroupspaceItem gone = known.remove(((PDGroupspaceKey) key).getRepositoryId());
                // When the groupspace was never cached, a bare item built from the key is reported
                // instead.
                callback.onEnd(id, gone != null ? gone : new PDGroupspaceItem((PDGroupspaceKey) key));
            }
        }, callback);
    }

    @Override
    public String link(final String url, final IPDGroupspaceStorageCallback callback) {
        // No key exists before joining, so the operation starts with a null key.
        return groupspaceOperation(EPDOperationType.CREATE, null, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                // The joined groupspace is remembered and gets its access info registered before
                // onEnd reports it.
                PDGroupspaceItem joined = remember(cloudShare.join(url));
                accessInfoOf(joined);
                callback.onEnd(id, joined);
            }
        }, callback);
    }

    /** Starts a member change; the callback ends with the groupspace (or, for a listing, the members). */
    private String membersOperation(final IPDGroupspaceItem item, final Step step, final IPDGroupspaceStorageMembersCallback callback) {
        // Every member change runs as an UPDATE on the groupspace's key, and the callback gets
        // that key on start and on error.
        return run(EPDOperationType.UPDATE, item.getKey(), new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                callback.onStart(id, (IPDKey) item.getKey());
                step.run(id);
            }
        }, new ErrorSink() {
            @Override
            public void onError(String id, CloudSDKException e) {
                callback.onError(id, (IPDKey) item.getKey(), storageError(e));
            }
        });
    }

    @Override
    public String retrieveMemberList(final IPDGroupspaceItem item, final IPDGroupspaceStorageMembersCallback callback) {
        return membersOperation(item, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                // The member list is set on the caller's item before both onEnd calls.
                List<IPDMemberItem> members = cloudShare.getMembers((PDGroupspaceItem) item);
                ((PDGroupspaceItem) item).setMemberList(members);
                // Screens hear the listing as the members or as the groupspace that now holds them.
                callback.onEnd(id, members);
                callback.onEnd(id, item);
            }
        }, callback);
    }

    @Override
    public String addMembers(final IPDGroupspaceItem item, final List<IPDMemberItem> members, final String message,
            final IPDGroupspaceStorageMembersCallback callback) {
        return membersOperation(item, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                // The service answers a member change with the updated groupspace, which is
                // remembered under its repository id before onEnd.
                callback.onEnd(id, (IPDGroupspaceItem) remember(cloudShare.addMembers((PDGroupspaceItem) item, members, message)));
            }
        }, callback);
    }

    @Override
    public String updateMembers(final IPDGroupspaceItem item, final List<IPDMemberItem> members,
            final IPDGroupspaceStorageMembersCallback callback) {
        return membersOperation(item, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                callback.onEnd(id, (IPDGroupspaceItem) remember(cloudShare.updateMembers((PDGroupspaceItem) item, members)));
            }
        }, callback);
    }

    @Override
    public String deleteMembers(final IPDGroupspaceItem item, final List<IPDMemberItem> members,
            final IPDGroupspaceStorageMembersCallback callback) {
        return membersOperation(item, new Step() {
            @Override
            public void run(String id) throws CloudSDKException {
                callback.onEnd(id, (IPDGroupspaceItem) remember(cloudShare.deleteMembers((PDGroupspaceItem) item, members)));
            }
        }, callback);
    }

    /** The user's groupspaces (key null), or the root folder of one groupspace. */
    @Override
    public String retrieveContentList(final IPDKey key, String nextToken, int limit, String sortOrder, IPDBrowsableCallback callback) {
        return browse(key, nextToken, limit, new PageReader() {
            @Override
            public int read(int index, int pageSize, List<IPDItem> into) throws CloudSDKException {
                // Any key that is not a groupspace key, null included, lists the groupspaces
                // themselves.
                if (!(key instanceof PDGroupspaceKey)) {
                    // The service gives the full list on every read, and the page is a slice of
                    // it.
                    List<PDGroupspaceItem> all = cloudShare.getItems(null, "groupspace", null);
                    // With 250 groupspaces and pageSize 100, index 1 takes items 100 to 199, index
                    // 2 takes 200 to 249, and index 3 adds nothing.
                    for (int i = index * pageSize; i < Math.min(all.size(), (index + 1) * pageSize); i++) {
                        into.add(remember(all.get(i)));
                        // Each listed groupspace can be opened and written to (e.g. copied into) at once.
                        accessInfoOf(all.get(i));
                    }
                    // The total is the full count, not the size of this page.
                    return all.size();
                }
                // A groupspace key lists its repository's root folder.
                // getRepositoryKey().getName() is the repository id again, looked up in the map
                // first and then asked of the service, as getItem does.
                PDGroupspaceItem item = known.get(((PDGroupspaceKey) key).getRepositoryKey().getName());
                if (item == null) {
                    for (PDGroupspaceItem found : cloudShare.getItems(((PDGroupspaceKey) key).getRepositoryKey().getName(), "groupspace", null)) {
                        item = remember(found);
                    }
                }
                if (item == null) {
                    throw new CloudSDKException(CloudSDKException.ErrorCode.ERR_FILENOTFOUND);
                }
                // The root is read with the groupspace's own access info and owner, not the
                // user's.
                IAccessInfo info = accessInfoOf(item);
                PDFolderItem root = new PDFolderItem(PDFolderKey.getRoot());
                // Start positions are 1-based strings: index 2 with pageSize 50 starts at "101".
                // The controller's return value is taken as the total.
                int total = controller.getFolder(info.getOwner(), root, String.valueOf(index * pageSize + 1), pageSize, pageSize,
                        null, info);
                into.addAll(root.getContents());
                return total;
            }
        }, callback);
    }
}
