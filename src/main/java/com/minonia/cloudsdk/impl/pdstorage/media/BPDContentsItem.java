package com.minonia.cloudsdk.impl.pdstorage.media;

import com.minonia.cloudsdk.api.IPDItem;

import java.util.ArrayList;
import java.util.List;

/** An item that holds other items (a folder's or an album's content). */
public abstract class BPDContentsItem<T extends IPDItem> implements java.io.Serializable {
    private final List<T> contents = new ArrayList<T>();

    public List<T> getContents() {
        return contents;
    }

    public void addContent(T item) {
        contents.add(item);
    }
}
