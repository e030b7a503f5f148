package com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.cloudsdk;

import com.bridato.syncdrive.android.model.datalayer.api.dv.user.resp.Usage;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageInfo;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;
import com.minonia.cloudsdk.api.pdstorage.PDStorageManagerException;

/**
 * Receives the storage info that the Cloud SDK fetches, for a caller that waits until
 * isCompleted: then either getUsage or getError holds the answer.
 */
public class UsageManagerCallback implements IPDStorageManager.IPDStorageInfoCallback {

    private volatile boolean completed;
    private volatile Usage usage;
    private volatile String error;

    @Override
    public void onEnd(IPDStorageInfo info) {
        usage = info == null ? null : new Usage(info.getTotal(), info.getUsed());
        completed = true;
    }

    @Override
    public void onError(PDStorageManagerException e) {
        error = e == null || e.getMessage() == null ? "error" : e.getMessage();
        completed = true;
    }

    public boolean isCompleted() {
        return completed;
    }

    public Usage getUsage() {
        return usage;
    }

    /** The error message, or null when the info arrived. */
    public String getError() {
        return error;
    }
}
