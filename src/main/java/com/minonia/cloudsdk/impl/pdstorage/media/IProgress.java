package com.minonia.cloudsdk.impl.pdstorage.media;

/** Progress of a transfer: update with bytes done of total; finish at the end. */
public interface IProgress {
    void update(long done, long total, boolean last);

    void finish();
}
