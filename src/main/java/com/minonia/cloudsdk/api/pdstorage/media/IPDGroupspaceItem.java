/*
 * A groupspace tied to a repository key, with an owner, a size limit and members. Name and maximum
 * size can be changed on the item, and reading the member list may throw.
 */
package com.minonia.cloudsdk.api.pdstorage.media;

import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.IPDItem;

import java.util.List;

public interface IPDGroupspaceItem extends IPDItem<IPDGroupspaceKey> {
    IPDRepositoryKey getRepositoryKey();

    IPDOwnerItem getGroupspaceOwner();

    boolean isOwner();

    long getMaxSize();

    void setMaxSize(long maxSize);

    void setName(String name);

    long getMemberCount();

    List<IPDMemberItem> getMemberList() throws PDStorageManagerException;
}
