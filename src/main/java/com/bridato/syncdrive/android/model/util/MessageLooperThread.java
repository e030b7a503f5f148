/*
 * Runs a named HandlerThread whose handler passes each message's what code to dispatch, where only
 * CANCEL_RESTORES acts, cancelling every registered restore. Restore listeners and home screens
 * sit in lists that skip duplicates, and all access to these lists holds the thread object's
 * monitor. getHandler builds the handler lazily on getLooper(), so it must be called only after
 * start().
 */
package com.bridato.syncdrive.android.model.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.bridato.syncdrive.android.model.homescreen.engine.EngineListener;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's message thread. Restores register here, and message CANCEL_RESTORES (3) cancels every
 * running restore; home screens register to be known to the thread.
 */
public class MessageLooperThread extends HandlerThread {

    /** A running restore that the thread can cancel or release. */
    public interface RestoreActionListener {
        void cancel();

        void release();
    }

    public static final int CANCEL_RESTORES = 3;

    private final Log log;
    private final List<RestoreActionListener> restoreListeners = new ArrayList<RestoreActionListener>();
    private final List<EngineListener> homeScreens = new ArrayList<EngineListener>();
    /**
     * Created by the first getHandler call and reused afterwards; guarded by this object's
     * monitor.
     */
    private Handler handler;

    public MessageLooperThread(Log log) {
        super("MessageLooperThread");
        this.log = log;
    }

    /** The handler of this thread; the thread must have been started. */
    public synchronized Handler getHandler() {
        if (handler == null) {
            // getLooper() returns null when the thread was never started, so a handler built
            // before start() would have no looper.
            handler = new Handler(getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    dispatch(msg.what);
                }
            };
        }
        return handler;
    }

    public synchronized void addRestoreActionListener(RestoreActionListener listener) {
        if (!restoreListeners.contains(listener)) {
            restoreListeners.add(listener);
        }
    }

    public synchronized void removeRestoreActionListener(RestoreActionListener listener) {
        restoreListeners.remove(listener);
    }

    public synchronized void register(EngineListener homeScreen) {
        if (!homeScreens.contains(homeScreen)) {
            homeScreens.add(homeScreen);
        }
    }

    void dispatch(int what) {
        if (what == CANCEL_RESTORES) {
            List<RestoreActionListener> restores;
            synchronized (this) {
                // Cancelling a copy, outside the lock, lets a restore call
                // removeRestoreActionListener from cancel() without a
                // ConcurrentModificationException and without holding the monitor while cancel
                // runs.
                restores = new ArrayList<RestoreActionListener>(restoreListeners);
            }
            log.d("MessageLooperThread", "cancelling %d restores", restores.size());
            for (RestoreActionListener restore : restores) {
                restore.cancel();
            }
        }
    }
}
