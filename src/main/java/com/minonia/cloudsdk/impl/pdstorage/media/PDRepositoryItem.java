/*
 * Carries a repository's key, size, last modified date and client attributes as plain values; the
 * name is read from the key on each call.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDRepositoryKey;

import java.util.HashMap;

/** A repository and the client attributes (device type, display name) it is created with. */
public class PDRepositoryItem implements IPDRepositoryItem {
    private final IPDRepositoryKey key;
    private long size;
    private long lastModifiedDate;
    private HashMap<String, String> clientAttributes = new HashMap<String, String>();

    public PDRepositoryItem(IPDRepositoryKey key) {
        this.key = key;
    }

    @Override
    public IPDRepositoryKey getKey() {
        return key;
    }

    @Override
    public String getName() {
        // A null key gives a null name.
        return key == null ? null : key.getName();
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public HashMap<String, String> getClientAttributes() {
        return clientAttributes;
    }

    public void setClientAttributes(HashMap<String, String> clientAttributes) {
        // Stores the given map as it is; getClientAttributes then returns that same object.
        this.clientAttributes = clientAttributes;
    }
}
