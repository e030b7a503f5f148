package com.minonia.cloudsdk.impl.pdstorage.media;

/** Told the position a transfer reached. */
public interface ProgressUpdate {
    void update(long position);
}
