package com.minonia.syncdrive.android.nab;

import android.os.Handler;
import android.os.Looper;

import com.bridato.syncdrive.android.model.nab.NabResultHandler;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.minonia.syncdrive.android.nab.api.IOperationObserver;
import com.minonia.syncdrive.android.nab.api.OperationResult;
import com.minonia.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * One NAB action run on a worker thread. runServiceCall either answers at once with a result or
 * leaves the answer to the service, which calls onEnd as this task's observer. Handler calls are
 * posted to the main thread.
 */
public abstract class WsgServiceAsyncTask implements IOperationObserver, Runnable {

    protected final Log log;
    protected final NabActions action;
    protected final Map<String, Object> extras;
    private final NabResultHandler handler;
    protected final NabManager manager;
    protected NabProxy proxy;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected WsgServiceAsyncTask(Log log, NabActions action, Map<String, Object> extras, NabResultHandler handler,
            NabManager manager) {
        this.log = log;
        this.action = action;
        this.extras = extras != null ? extras : new HashMap<String, Object>();
        this.handler = handler;
        this.manager = manager;
    }

    private Thread thread;

    public final void start() {
        thread = new Thread(this, "Nab-" + action);
        thread.start();
    }

    /** Runs the started call at the lowest thread priority (or back at normal). */
    public final void setLowPriority(boolean lowPriority) {
        thread.setPriority(lowPriority ? Thread.MIN_PRIORITY : Thread.NORM_PRIORITY);
    }

    @Override
    public final void run() {
        OperationResult result = runServiceCall();
        if (result != null) {
            onEnd(result);
        }
    }

    protected abstract OperationResult runServiceCall();

    /**
     * Null when the service can be used; otherwise a failure result (code 7 when not signed in,
     * 3 when the service cannot be reached).
     */
    protected final OperationResult checkPreconditions() {
        try {
            proxy = manager.getProxy();
        } catch (NabException e) {
            proxy = null;
        }
        if (proxy == null) {
            OperationResult result = new OperationResult();
            result.setResultCode(3);
            return result;
        }
        if (!proxy.isLoggedIn() && action != NabActions.LOGIN) {
            OperationResult result = new OperationResult();
            result.setResultCode(7);
            return result;
        }
        return null;
    }

    protected final boolean hasHandler() {
        return handler != null;
    }

    protected final NabResultHandler getHandler() {
        return handler;
    }

    protected final void notifySuccess(final NabActions action, final Map<String, Object> values) {
        if (handler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    handler.onNabCallSuccess(action, values);
                }
            });
        }
    }

    protected final void notifyFailure(NabException exception) {
        notifyHandlerFailure(handler, exception);
    }

    final void notifyHandlerFailure(final NabResultHandler target, final NabException exception) {
        if (target != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.onNabCallFail(exception);
                }
            });
        }
    }

    /**
     * Ends the task; the proxy is kept by the manager for the next one.
     */
    protected final void finish() {
        proxy = null;
    }
}
