package com.minonia.syncdrive.android.nab.vox;

import android.content.Context;

import com.minonia.syncdrive.android.nab.api.IOperationObserver;
import com.minonia.syncdrive.android.nab.api.OperationResult;
import com.minonia.util.Log;

/**
 * Base of the SDK accessors: one pending operation at a time, whose observer hears its result
 * once, after which its SDK listener is dropped.
 */
public abstract class BSDKAccessImpl implements SdkAccess$SdkListener {

    protected final Context context;
    protected final Log log;
    final SdkAccess sdkAccess;
    IOperationObserver observer;
    BSDKAccessImpl$CoreServiceListener listener;
    /** Set by tryToConnect while the SDK service answers; waited on through lock. */
    volatile boolean connected;
    final Object lock = new Object();

    protected BSDKAccessImpl(Context context, Log log, SdkAccess sdkAccess) {
        this.context = context;
        this.log = log;
        this.sdkAccess = sdkAccess;
        sdkAccess.addListener(this);
    }

    final synchronized void handleResult(OperationResult result) {
        IOperationObserver target = observer;
        observer = null;
        if (listener != null) {
            listener.unregisterListeners();
            listener = null;
        }
        if (target != null) {
            target.onEnd(result);
        }
    }

    @Override
    public void failPendingOperation() {
        OperationResult result = new OperationResult();
        result.setResultCode(3);
        handleResult(result);
    }
}
