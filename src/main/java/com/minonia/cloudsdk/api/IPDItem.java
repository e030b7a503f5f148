package com.minonia.cloudsdk.api;

public interface IPDItem<K extends IPDKey> {
    K getKey();

    String getName();

    /** Milliseconds since the epoch. */
    long getLastModifiedDate();
}
