package com.bridato.syncdrive.android.model.util.sync.dv;

import com.bridato.lcc.LCCResponse;
import com.minonia.android.vault.sync.dv.DvOperationExecutor;
import com.minonia.android.vault.sync.dv.DvOperationExecutor.DvLCCCallback;

/**
 * Holds the outcome of an LCC operation. The operation fills it through its callbacks, and the
 * executor reads it after run(). Progress reports are ignored.
 */
public class DvOperationExecutorImpl$VaultLCCCallback implements DvOperationExecutor.DvLCCCallback {

    private Throwable error;

    private LCCResponse response;

    @Override
    public final void onError(Throwable throwable) {
        error = throwable;
    }

    @Override
    public final void onProgress(long transferred, long total) {

    }

    @Override
    public final Throwable getError() {
        return error;
    }

    @Override
    public final LCCResponse getResponse() {
        return response;
    }

    @Override
    public final void onResponse(LCCResponse response1) {
        response = response1;
    }
}
