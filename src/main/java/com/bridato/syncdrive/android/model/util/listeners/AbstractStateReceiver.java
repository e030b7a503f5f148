/*
 * Base broadcast receiver that keeps listeners and delivers state to them on the main thread.
 * Adding and removing listeners and dispatching changes are all posted to a Handler on the main
 * looper. This means the listener list is only touched on that thread, and callbacks run in
 * posting order. Subclasses implement notifyListener to replay the current state to a newly added
 * listener, and dispatchStateChange to turn a posted state and value into listener callbacks.
 */
package com.bridato.syncdrive.android.model.util.listeners;

import android.content.BroadcastReceiver;
import android.os.Handler;
import android.os.Looper;

import com.bridato.syncdrive.android.model.util.ExclusiveList;
import com.minonia.util.Log;

public abstract class AbstractStateReceiver extends BroadcastReceiver {
    protected final Log log;
    final ExclusiveList<StateListener> listeners = new ExclusiveList<StateListener>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public AbstractStateReceiver(Log log) {
        this.log = log;
    }

    public final void addListener(StateListener listener) {
        if(listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The current state is replayed only when add returns true.
                    if(listeners.add(listener)) {
                        notifyListener(listener);
                    }
                }
            });
        }
    }

    public final void removeListener(StateListener listener) {
        if(listener != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listeners.remove(listener);
                }
            });
        }
    }

    public interface StateListener {}

    protected abstract void notifyListener(StateListener stateListener);

    protected final void postStateChange(Object state, Object value) {
        // The runnable carries the state and value as they were at posting time, even if subclass
        // fields change before it runs.
        handler.post(new DispatchStateChange(state, value));
    }

    protected abstract void dispatchStateChange(StateListener stateListener, Object state, Object value);

    private final class DispatchStateChange implements Runnable {
        private final Object state;
        private final Object value;

        private DispatchStateChange(Object state, Object value) {
            this.state = state;
            this.value = value;
        }

        @Override
        public void run() {
            // The list is read when the runnable runs, so listeners added or removed by earlier
            // posts are already reflected.
            for(StateListener listener: listeners) {
                dispatchStateChange(listener, state, value);
            }
        }
    }
}
