package com.minonia.cloudsdk.api;

public interface IPDItem {
    IPDKey getKey();

    String getName();

    /** Milliseconds since the epoch. */
    long getLastModifiedDate();
}
