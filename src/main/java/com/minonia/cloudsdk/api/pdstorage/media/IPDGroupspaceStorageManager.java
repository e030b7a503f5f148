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

    String create(IPDGroupspaceItem item, IPDGroupspaceStorageCallback callback);

    String retrieve(IPDGroupspaceKey key, IPDGroupspaceStorageCallback callback);

    String replace(IPDGroupspaceItem item, IPDGroupspaceStorageCallback callback);

    String expunge(IPDGroupspaceKey key, IPDGroupspaceStorageCallback callback);

    /** Joins the groupspace a share link points at. */
    String link(String url, IPDGroupspaceStorageCallback callback);

    String retrieveMemberList(IPDGroupspaceItem item, IPDGroupspaceStorageMembersCallback callback);

    String addMembers(IPDGroupspaceItem item, List<IPDMemberItem> members, String message, IPDGroupspaceStorageMembersCallback callback);

    String updateMembers(IPDGroupspaceItem item, List<IPDMemberItem> members, IPDGroupspaceStorageMembersCallback callback);

    String deleteMembers(IPDGroupspaceItem item, List<IPDMemberItem> members, IPDGroupspaceStorageMembersCallback callback);

    interface IPDGroupspaceStorageCallback extends IPDStorageCallback<IPDKey, IPDItem> {
    }

    interface IPDGroupspaceBrowsableCallback extends IPDGroupspaceBrowsableManager.IPDGroupspaceBrowsableCallback {
    }

    /**
     * Member changes end with the groupspace, a member listing with the members. Callers take the
     * key as IPDKey or IPDGroupspaceKey; the SDK calls the IPDKey forms.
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
