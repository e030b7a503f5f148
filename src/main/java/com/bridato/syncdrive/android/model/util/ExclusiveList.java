/*
 * Keeps values in a chain of items that starts at head. add, remove and contains hold the list's
 * lock, and each walks the chain from first() through findNext. Equality is judged by equals, with
 * null matching only null, and the same test decides both duplicates and removal.
 */
package com.bridato.syncdrive.android.model.util;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * A list that holds each value once. Removing only flags an item, so that an iteration running
 * at the same time goes on safely past it.
 */
public class ExclusiveList<T> implements Iterable<T> {

    private ExclusiveList$Item head;

    /** Adds the value unless it is already held; returns whether it was added. */
    public synchronized boolean add(T value) {
        // The check and the insert run under one lock, so two threads can't both add an equal
        // value.
        if (contains(value)) {
            return false;
        }
        head = new ExclusiveList$Item(this, head, value, (byte) 0);
        return true;
    }

    public synchronized void remove(Object value) {
        // The loop runs over the whole chain rather than stopping at the first equal item.
        for (ExclusiveList$Item item = first(); item != null; item = item.findNext()) {
            if (item.getValue() == null ? value == null : item.getValue().equals(value)) {
                ExclusiveList$Item.access$4700(item, true);
            }
        }
    }

    public synchronized boolean contains(Object value) {
        for (ExclusiveList$Item item = first(); item != null; item = item.findNext()) {
            if (item.getValue() == null ? value == null : item.getValue().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private ExclusiveList$Item first() {
        // A head flagged as removed is passed over through findNext.
        return head == null || !head.removed ? head : head.findNext();
    }

    @Override
    public synchronized Iterator<T> iterator() {
        // The starting item is taken under the lock, but the steps after it go through findNext
        // without the lock, so adds and removes can run while a loop is in progress.
        final ExclusiveList$Item start = first();
        return new Iterator<T>() {
            private ExclusiveList$Item next = start;

            @Override
            public boolean hasNext() {
                return next != null;
            }

            @Override
            @SuppressWarnings("unchecked")
            public T next() {
                if (next == null) {
                    throw new NoSuchElementException();
                }
                T value = (T) next.getValue();
                next = next.findNext();
                return value;
            }

            @Override
            public void remove() {
                // Removal only goes through the list's own remove.
                throw new UnsupportedOperationException();
            }
        };
    }
}
