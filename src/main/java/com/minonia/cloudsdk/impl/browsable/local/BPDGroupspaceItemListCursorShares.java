package com.minonia.cloudsdk.impl.browsable.local;

import com.minonia.cloudsdk.impl.pdstorage.media.PDGroupspaceItem;

import java.util.ArrayList;
import java.util.List;

/** Walks the groupspaces of a share listing one by one; next() gives null at the end. */
public class BPDGroupspaceItemListCursorShares {
    private List<PDGroupspaceItem> items = new ArrayList<PDGroupspaceItem>();
    private int position;

    public void setItems(List<PDGroupspaceItem> items) {
        this.items = items == null ? new ArrayList<PDGroupspaceItem>() : items;
        this.position = 0;
    }

    public Object next() {
        return position < items.size() ? items.get(position++) : null;
    }

    public int getCount() {
        return items.size();
    }

    public void close() {
        items = new ArrayList<PDGroupspaceItem>();
        position = 0;
    }
}
