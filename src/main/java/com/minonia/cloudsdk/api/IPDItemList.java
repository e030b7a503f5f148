package com.minonia.cloudsdk.api;

import java.util.Iterator;

/** A window of items; close() releases it. */
public interface IPDItemList extends Iterable<IPDItem> {
    int getCount();

    IPDItem getItem(int position);

    void close();

    boolean isClosed();

    Iterator<IPDItem> iterator();
}
