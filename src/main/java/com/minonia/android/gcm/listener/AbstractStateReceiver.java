package com.minonia.android.gcm.listener;

import android.os.Handler;
import android.os.Looper;

import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.android.gcm.utils.ExclusiveList;
import com.minonia.util.Log;

/**
 * Base superclass for all system state dispatchers that
 * can notify listeners of current device state.
 */
public abstract class AbstractStateReceiver extends InjectedBroadcastReceiver {

    /** Main log object for this package */
    protected final Log log;

    /** Listeners who wish to track states */
    final ExclusiveList<StateListener> listeners = new ExclusiveList<>();
    private final Handler handler;

    /**
     * Contract for all Listeners that want to have services for some operations
     */
    public interface StateListener {
        /**
         * Check whether this listener wants to receive callbacks
         * @return whether it wants (true) or doesn't (false) receive callbacks
         */
        boolean isEnabled();
    }

    /**
     * Instantiate a new receiver.
     *
     * @param log The Log instance to use for logging
     */
    public AbstractStateReceiver(Log log) {
        this.log = log;
        // Bound to the main looper, so any task posted through this handler runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Create a {@linkplain Runnable} that, when executed, will issue
     * callbacks with the specified objects. Only registered listeners that
     * are enabled receive the callbacks.
     *
     * @param codeParam The shared parameter supplied to all the callers
     * @param sideParam The unique code-specific parameter, or null
     * @return The created {@linkplain Runnable}.
     */
    protected final Runnable createNotifyTask(final Object codeParam, final Object sideParam) {
        // The list is read when the task runs, not when it is created, so listeners added or
        // removed in between are taken into account.
        return new Runnable() {
            @Override
            public void run() {
                // Removed items are skipped, including ones removed during this walk. A listener
                // added during the walk goes to the head and is not reached.
                for (ExclusiveList<StateListener>.Item item = listeners.first(); item != null; item = item.nextActive()) {
                    // Disabled listeners stay registered but get no callback for this event.
                    if ((item.getValue()).isEnabled()) {
                        dispatchEvent(item.getValue(), codeParam, sideParam);
                    }
                }
            }
        };
    }

    /**
     * Dispatch the given event to the given listener.
     *
     * @param listener The StateListener implementation to invoke
     * @param cmdParam The shared parameter supplied to all the callers
     * @param sideParam The unique code-specific parameter, or null
     */
    protected abstract void dispatchEvent(StateListener listener, Object cmdParam, Object sideParam);


    /**
     * Runnable used to remove a specific listener from the list of listeners
     */
    static class RemoveTask implements Runnable {
        /**
         * Both fields must be set before run, which dereferences them.
         */
        StateListener listener;
        AbstractStateReceiver receiver;

        @Override
        public void run() {
            Object[] os = {receiver.getClass().getSimpleName(), listener.getClass().getSimpleName()};
            // Matching is by identity. Removing an instance that is not registered leaves the list
            // unchanged.
            receiver.listeners.remove(listener);
        }
    }

    /**
     * Runnable used to add a specific listener to the list of listeners
     */
    static class CheckTask implements Runnable {
        StateListener listener;
        AbstractStateReceiver receiver;

        @Override
        public void run() {
            Object[] os = {receiver.getClass().getSimpleName(),
                    listener.getClass().getSimpleName()};
            // add returns null when this instance is already registered, so repeating the task
            // keeps a single entry.
            boolean added = receiver.listeners.add(listener) != null;
            if (added && !listener.isEnabled()) {
            }
        }
    }
}
