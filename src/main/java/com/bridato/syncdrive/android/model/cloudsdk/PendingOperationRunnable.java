package com.bridato.syncdrive.android.model.cloudsdk;

import com.minonia.cloudsdk.api.IPDOperation;
import com.minonia.cloudsdk.api.pdstorage.IPDStorageManager;

/**
 * Interface that wraps an SDK operation call on a storage manager and a cloud operation.
 * 
 */
public interface PendingOperationRunnable {
    /**
     * Receives both the storage manager and the operation to act on; what the boolean result means
     * is left to each implementation.
     */
    boolean execute(IPDStorageManager storageManager, IPDOperation cloudoperation);
}
