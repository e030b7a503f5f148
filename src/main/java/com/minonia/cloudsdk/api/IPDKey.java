package com.minonia.cloudsdk.api;

/** Identifies an item on the cloud. */
public interface IPDKey {
    EPDItemType getType();
}
