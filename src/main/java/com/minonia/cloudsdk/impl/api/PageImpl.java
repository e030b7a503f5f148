/*
 * One page of a listing. It keeps its own copy of the items plus an index and a limit, and
 * getItems hands out IPDItemList views over them.
 */
package com.minonia.cloudsdk.impl.api;

import com.minonia.cloudsdk.api.IPDItem;
import com.minonia.cloudsdk.api.IPDItemList;
import com.minonia.cloudsdk.api.IPDKey;
import com.minonia.cloudsdk.api.IPage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** One page of items; its index counts from 0. */
public class PageImpl<K extends IPDKey, T extends IPDItem<K>> implements IPage {
    private int index;
    /**
     * Stored for callers; nothing in this class reads it.
     */
    private int limit;
    /**
     * The page's own list: setItems copies into it, so later changes to the caller's list do not
     * show here.
     */
    private final List<IPDItem> items = new ArrayList<IPDItem>();
    /**
     * Shared by every view from getItems, so closing one view makes getCount return 0 in all of
     * them.
     */
    private boolean closed;

    public int getLimit() {
        return limit;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    @Override
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setItems(List<T> list) {
        // Clears first, so setItems(null) leaves an empty page.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
    }

    @Override
    public IPDItemList getItems() {
        // Returns a new view on each call, over the same items and closed flag.
        return new IPDItemList() {
            @Override
            public int getCount() {
                return closed ? 0 : items.size();
            }

            @Override
            public IPDItem getItem(int position) {
                return items.get(position);
            }

            @Override
            public void close() {
                closed = true;
            }

            @Override
            public boolean isClosed() {
                return closed;
            }

            @Override
            public Iterator<IPDItem> iterator() {
                // Iterates over a copy, so a setItems call during iteration does not disturb it.
                return new ArrayList<IPDItem>(items).iterator();
            }
        };
    }
}
