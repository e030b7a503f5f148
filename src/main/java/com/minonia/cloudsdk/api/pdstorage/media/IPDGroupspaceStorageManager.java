package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.pdbrowsable.IPDBrowsableManager;
import com.minonia.cloudsdk.api.pdbrowsable.IPDGroupspaceBrowsableManager;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

import java.util.List;

public interface IPDGroupspaceStorageManager extends IPDStorageManager, IPDBrowsableManager {

    IPDGroupspaceItem createItem(String name, long maxSize);

    IPDMemberItem createMemberItem(String firstName, String lastName, String msisdn, String email, EPDPermission permission);

    IPDGroupspaceItem getItem(IPDRepositoryKey repositoryKey);

    String create(IPDGroupspaceItem item, IPDGroupspaceStorageCallback callback) throws PDStorageManagerException;

    /** A groupspace has no parent: the screens' form, whose parent is null, creates it at the top. */
    default String create(IPDGroupspaceItem item, IPDKey parent, IPDGroupspaceStorageCallback callback) throws PDStorageManagerException {
        return create(item, callback);
    }

    String retrieve(IPDGroupspaceKey key, IPDStorageCallback<IPDGroupspaceKey, IPDGroupspaceItem> callback) throws PDStorageManagerException;

    String replace(IPDGroupspaceItem item, IPDGroupspaceStorageCallback callback) throws PDStorageManagerException;

    String expunge(IPDGroupspaceKey key, IPDGroupspaceStorageCallback callback) throws PDStorageManagerException;

    /** Joins the groupspace a share link points at. */
    String link(String url, IPDGroupspaceStorageCallback callback) throws PDStorageManagerException;

    String retrieveMemberList(IPDGroupspaceItem item, IPDGroupspaceStorageMembersCallback callback);

    String addMembers(IPDGroupspaceItem item, List<IPDMemberItem> members, String message, IPDGroupspaceStorageMembersCallback callback) throws PDStorageManagerException;

    String updateMembers(IPDGroupspaceItem item, List<IPDMemberItem> members, IPDGroupspaceStorageMembersCallback callback) throws PDStorageManagerException;

    String deleteMembers(IPDGroupspaceItem item, List<IPDMemberItem> members, IPDGroupspaceStorageMembersCallback callback) throws PDStorageManagerException;

    /** Extends the raw callback: implementers take IPDKey and IPDItem, callers hold it under the typed form. */
    interface IPDGroupspaceStorageCallback extends IPDStorageCallback {
    }

    interface IPDGroupspaceBrowsableCallback extends IPDGroupspaceBrowsableManager.IPDGroupspaceBrowsableCallback {
    }

    /**
     * Member changes end with the groupspace, a member listing with both the members and the
     * groupspace holding them. Callers take the key as IPDKey or IPDGroupspaceKey; the SDK calls the
     * IPDKey forms.
     */
    interface IPDGroupspaceStorageMembersCallback {
        default void onStart(String requestId, IPDKey key) {
            onStart(requestId, (IPDGroupspaceKey) key);
        }

        default void onStart(String requestId, IPDGroupspaceKey key) {
        }

        default void onEnd(String requestId, IPDGroupspaceItem item) {
        }

        default void onEnd(String requestId, List<IPDMemberItem> members) {
        }

        default void onError(String requestId, IPDKey key, PDStorageManagerException e) {
            onError(requestId, (IPDGroupspaceKey) key, e);
        }

        default void onError(String requestId, IPDGroupspaceKey key, PDStorageManagerException e) {
        }
    }
}
