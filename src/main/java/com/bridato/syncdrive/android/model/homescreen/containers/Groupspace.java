/*
 * Wraps a cloud groupspace item and answers every IPDGroupspaceItem method by calling that item,
 * adding the change type, the author and the files the change concerns. update swaps in a newer
 * item, while the change type, author and files stay as they were made. isSame compares two
 * groupspaces by key. hasThumbnails starts false and changes only through setHasThumbnails.
 */
package com.bridato.syncdrive.android.model.homescreen.containers;

import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAuthor;
import com.minonia.cloudsdk.api.pdstorage.media.IPDFileItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMemberItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDOwnerItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.util.ArrayList;
import java.util.List;

/**
 * A groupspace on the home screen: the groupspace as the cloud reports it, with what changed in it
 * (updateType), who made the change and the files it concerns.
 */
public class Groupspace extends Base implements IPDGroupspaceItem {

    /**
     * Not final because update replaces it; every delegating method reads whichever item was set
     * last.
     */
    private IPDGroupspaceItem item;
    private final UpdateType updateType;
    private final IPDAuthor author;
    private final List<IPDFileItem> files;
    private boolean hasThumbnails;

    public Groupspace(IPDGroupspaceItem item, UpdateType updateType, IPDAuthor author, List<IPDFileItem> files) {
        super(ContainerType.groupspaces);
        this.item = item;
        this.updateType = updateType;
        this.author = author;
        // A null list becomes an empty one, so getFiles never returns null.
        this.files = files != null ? files : new ArrayList<IPDFileItem>();
    }

    /** True when both stand for the same groupspace. */
    public static boolean isSame(Groupspace groupspace, IPDGroupspaceItem item) {
        // False when either side is null or this groupspace has no key; otherwise key equality
        // decides, for example the same key with a different name still counts as the same.
        return groupspace != null && item != null && groupspace.getKey() != null
                && groupspace.getKey().equals(item.getKey());
    }

    /** Takes over the newer state of the same groupspace. */
    public void update(IPDGroupspaceItem item) {
        // Only the wrapped item changes; updateType, author, files and hasThumbnails keep their
        // values.
        this.item = item;
    }

    public UpdateType getUpdateType() {
        return updateType;
    }

    public IPDAuthor getAuthor() {
        return author;
    }

    public List<IPDFileItem> getFiles() {
        return files;
    }

    public boolean hasThumbnails() {
        return hasThumbnails;
    }

    public void setHasThumbnails(boolean hasThumbnails) {
        this.hasThumbnails = hasThumbnails;
    }

    @Override
    public IPDGroupspaceKey getKey() {
        // With a null item, this and every other delegating method throws NullPointerException.
        return item.getKey();
    }

    @Override
    public String getName() {
        return item.getName();
    }

    @Override
    public long getLastModifiedDate() {
        return item.getLastModifiedDate();
    }

    @Override
    public IPDRepositoryKey getRepositoryKey() {
        return item.getRepositoryKey();
    }

    @Override
    public IPDOwnerItem getGroupspaceOwner() {
        return item.getGroupspaceOwner();
    }

    @Override
    public boolean isOwner() {
        return item.isOwner();
    }

    @Override
    public long getMaxSize() {
        return item.getMaxSize();
    }

    @Override
    public void setMaxSize(long maxSize) {
        // Writes go to the wrapped item, so a later update with another item drops values set here
        // unless that item holds them.
        item.setMaxSize(maxSize);
    }

    @Override
    public void setName(String name) {
        item.setName(name);
    }

    @Override
    public long getMemberCount() {
        return item.getMemberCount();
    }

    @Override
    public List<IPDMemberItem> getMemberList() throws PDStorageManagerException {
        return item.getMemberList();
    }

    @Override
    public String toString() {
        // String.valueOf turns a null name into the text "null" rather than failing.
        return String.valueOf(getName());
    }

    /** What happened to the groupspace: it was made, the user was invited, or its content changed. */
    public enum UpdateType {
        CREATION, INVITE, UPDATE
    }
}
