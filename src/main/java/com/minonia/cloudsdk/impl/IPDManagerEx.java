package com.minonia.cloudsdk.impl;

/** A manager the SDK caches and closes. */
public interface IPDManagerEx {
    void release();

    void close();
}
