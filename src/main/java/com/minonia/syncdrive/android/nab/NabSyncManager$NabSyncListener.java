package com.minonia.syncdrive.android.nab;

/**
 * Told when a contacts sync starts or resumes.
 */
public interface NabSyncManager$NabSyncListener {
    void onNabSyncEvent();
}
