package com.minonia.util;

import java.util.Arrays;

/**
 * A fixed number of slots, printed as a list.
 */
public class ObjectArray<T> {

    private final Object[] items;

    public ObjectArray(int size) {
        items = new Object[size];
    }

    @Override
    public String toString() {
        return Arrays.toString(items);
    }
}
