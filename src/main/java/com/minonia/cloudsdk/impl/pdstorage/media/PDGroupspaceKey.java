/*
 * Identifies a groupspace by its repository id alone; the repository key, the path and equality
 * all come from that one string.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.pdstorage.media.IPDGroupspaceKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.Serializable;

/** A groupspace by the id of its repository; its path, "/" and that id, names it to the storage manager's createItem. */
public class PDGroupspaceKey implements IPDGroupspaceKey, Serializable {
    private final String repositoryId;

    public PDGroupspaceKey(String repositoryId) {
        this.repositoryId = repositoryId;
    }

    public String getRepositoryId() {
        return repositoryId;
    }

    @Override
    public IPDRepositoryKey getRepositoryKey() {
        // A new key is made on each call, named by the same id, so it compares equal to other keys
        // of that repository but is never the same object twice.
        return new PDRepositoryKey(repositoryId);
    }

    @Override
    public String getPath() {
        return "/" + repositoryId;
    }

    @Override
    public EPDItemType getType() {
        return EPDItemType.GROUPSPACE;
    }

    @Override
    public boolean equals(Object o) {
        // Both sides go through String.valueOf, so two keys with null ids count as equal and share
        // a hash code.
        return o instanceof PDGroupspaceKey && String.valueOf(repositoryId).equals(String.valueOf(((PDGroupspaceKey) o).repositoryId));
    }

    @Override
    public int hashCode() {
        return String.valueOf(repositoryId).hashCode();
    }
}
