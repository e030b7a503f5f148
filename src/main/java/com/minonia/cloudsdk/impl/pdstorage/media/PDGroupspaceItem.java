/*
 * Holds one groupspace's data: a key that gives its repository, plus name, size limit,
 * modification time, whether the user owns it, its owner and its members. One constructor wraps a
 * key. The other describes a new groupspace by name and limit and marks the user as its owner.
 * Being Serializable, it needs the objects in its fields to serialize too.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDOwnerItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A groupspace: a shared repository with a name, a size limit, an owner and members; it travels in intents. */
public class PDGroupspaceItem implements IPDGroupspaceItem, Serializable {
    private PDGroupspaceKey key;
    private String name;
    private long maxSize;
    private long lastModifiedDate;
    private boolean owner;
    /**
     * The owner starts as an all-null member item rather than null, so getGroupspaceOwner returns
     * non-null until a setter stores null.
     */
    private IPDOwnerItem groupspaceOwner = new PDMemberItem(null, null, null, null, null, null);
    private List<IPDMemberItem> memberList = new ArrayList<IPDMemberItem>();
    /**
     * Kept apart from the list, so a count can be set without members. setMemberList overwrites it
     * with the list's size.
     */
    private long memberCount;

    public PDGroupspaceItem(PDGroupspaceKey key) {
        this.key = key;
    }

    /**
     * No key is set here, so getKey and getRepositoryKey return null until setKey is called.
     */
    public PDGroupspaceItem(String name, long maxSize) {
        this.name = name;
        this.maxSize = maxSize;
        this.owner = true;
    }

    @Override
    public IPDGroupspaceKey getKey() {
        return key;
    }

    public void setKey(PDGroupspaceKey key) {
        this.key = key;
    }

    @Override
    public IPDRepositoryKey getRepositoryKey() {
        // Returns null when there is no key, instead of failing.
        return key == null ? null : key.getRepositoryKey();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getMaxSize() {
        return maxSize;
    }

    @Override
    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    @Override
    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    @Override
    public IPDOwnerItem getGroupspaceOwner() {
        return groupspaceOwner;
    }

    public void setGroupspaceOwner(IPDOwnerItem groupspaceOwner) {
        this.groupspaceOwner = groupspaceOwner;
    }

    @Override
    public long getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(long memberCount) {
        this.memberCount = memberCount;
    }

    @Override
    public List<IPDMemberItem> getMemberList() {
        return memberList;
    }

    public void setMemberList(List<IPDMemberItem> memberList) {
        this.memberList = memberList;
        // A null list sets the count to 0, and a list of three members sets it to 3.
        this.memberCount = memberList == null ? 0 : memberList.size();
    }
}
