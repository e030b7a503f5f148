package com.minonia.syncdrive.android.nab.api;

import java.util.Map;

/**
 * Told how a contacts sync started with NabSyncManager ends.
 */
public interface INabSyncCompletionCallback {
    void onComplete(Map result);

    void onRetry(Map result);

    void onSyncFailedEncryption();
}
