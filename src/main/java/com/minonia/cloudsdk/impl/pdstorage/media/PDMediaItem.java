/*
 * Holds the fields common to media items of any key type: key, name, size, dates, hidden flag,
 * author, permission and two attribute maps. The name starts as the last path segment of the key
 * and is set apart from it afterwards, so key and name can disagree. Neither attribute map is ever
 * null: both start empty, and their setters replace null with an empty map.
 */
package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.pdstorage.media.EPDSystemAttributesKey;
import com.minonia.cloudsdk.api.pdstorage.media.IPDAuthor;
import com.minonia.cloudsdk.api.pdstorage.media.IPDContentPermission;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaItem;
import com.minonia.cloudsdk.api.pdstorage.media.IPDMediaKey;

import java.util.HashMap;
import java.util.Map;

/** Common part of files, folders, albums and playlists. */
public class PDMediaItem<K extends IPDMediaKey> extends BPDContentsItem<IPDItem> implements IPDMediaItem<K> {
    private K key;
    private String name;
    private long size;
    private long creationDate;
    private long lastModifiedDate;
    private boolean hidden;
    private IPDAuthor author;
    private IPDContentPermission contentPermission;
    private HashMap<String, String> clientAttributes = new HashMap<String, String>();
    private Map<EPDSystemAttributesKey, Object> systemAttributes = new HashMap<EPDSystemAttributesKey, Object>();

    public PDMediaItem(K key) {
        this.key = key;
        // A null key or path leaves the name null.
        if (key != null && key.getPath() != null) {
            String path = key.getPath();
            // For "/Photos/a.jpg" the name is "a.jpg". A path without "/" is kept whole, since
            // lastIndexOf gives -1 and substring(0) follows, and a path ending in "/" gives an
            // empty name.
            name = path.substring(path.lastIndexOf('/') + 1);
        }
    }

    @Override
    public K getKey() {
        return key;
    }

    public void setKey(K key) {
        this.key = key;
    }

    @Override
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSize(Long size) {
        // A null Long becomes 0 rather than failing on unboxing.
        this.size = size == null ? 0 : size;
    }

    @Override
    public long getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(long creationDate) {
        this.creationDate = creationDate;
    }

    @Override
    public long getLastModifiedDate() {
        return lastModifiedDate;
    }

    public void setLastModifiedDate(long lastModifiedDate) {
        this.lastModifiedDate = lastModifiedDate;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public IPDAuthor getAuthor() {
        return author;
    }

    public void setAuthor(IPDAuthor author) {
        this.author = author;
    }

    @Override
    public IPDContentPermission getContentPermission() {
        return contentPermission;
    }

    public void setContentPermission(IPDContentPermission contentPermission) {
        this.contentPermission = contentPermission;
    }

    public HashMap<String, String> getClientAttributes() {
        // Returns the held map itself, so changes made through it change this item.
        return clientAttributes;
    }

    public void setClientAttributes(HashMap<String, String> clientAttributes) {
        this.clientAttributes = clientAttributes == null ? new HashMap<String, String>() : clientAttributes;
    }

    public Map<EPDSystemAttributesKey, Object> getSystemAttributes() {
        // Returns the held map itself, as getClientAttributes does.
        return systemAttributes;
    }

    public void setSystemAttributes(Map<EPDSystemAttributesKey, Object> systemAttributes) {
        this.systemAttributes = systemAttributes == null ? new HashMap<EPDSystemAttributesKey, Object>() : systemAttributes;
    }
}
