package com.minonia.syncdrive.android.nab.api;

/**
 * Follows the progress of a contacts sync.
 */
public interface ISyncProgressListener {
    void onSyncProgress(int percent);
}
