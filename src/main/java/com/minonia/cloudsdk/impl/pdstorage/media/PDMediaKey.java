/*
 * Keys a media item by server id and path, with a repository key that is set after construction.
 * Equality and hash code use only the path, and hold only between keys of the exact same class, so
 * a playlist key never equals a plain media key with the same path.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.EPDItemType;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.io.Serializable;

/** A media item by server id and path in its repository. */
public class PDMediaKey implements IPDMediaKey, Serializable {
    private final String id;
    private final String path;
    /**
     * Not set by the constructor: it stays null until setRepositoryKey is called.
     */
    private IPDRepositoryKey repositoryKey;

    public PDMediaKey(String id, String path) {
        this.id = id;
        this.path = path;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public IPDRepositoryKey getRepositoryKey() {
        return repositoryKey;
    }

    public void setRepositoryKey(IPDRepositoryKey repositoryKey) {
        this.repositoryKey = repositoryKey;
    }

    @Override
    public EPDItemType getType() {
        return EPDItemType.MEDIA;
    }

    @Override
    public boolean equals(Object o) {
        // Ids are ignored: two keys with the same path and different ids are equal.
        return o != null && o.getClass() == getClass() && String.valueOf(path).equals(String.valueOf(((PDMediaKey) o).path));
    }

    @Override
    public int hashCode() {
        return String.valueOf(path).hashCode();
    }

    @Override
    public String toString() {
        return getType() + ":" + path;
    }
}
