package com.bridato.syncdrive.android.model.util.marshmallow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Watches one of the device's idle (Doze) modes, announced by the broadcast {@code action}, and
 * tells its listeners whether transfers must wait for the device to wake.
 */
public abstract class IdleModeMonitor<L extends IdleModeMonitor.Listener> {

    /** Hears whether the device is in the watched idle mode. */
    public interface Listener {
        void setIdleRequired(boolean idle);
    }

    private final Context context;
    private final PowerManager powerManager;
    private final String action;
    private final List<L> listeners = new ArrayList<L>();
    private boolean monitoring;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyListeners();
        }
    };

    protected IdleModeMonitor(Context context, PowerManager powerManager, String action) {
        this.context = context;
        this.powerManager = powerManager;
        this.action = action;
    }

    /** Whether the power manager reports the watched idle mode. */
    protected abstract boolean isInMode(PowerManager powerManager);

    public boolean isIdle() {
        return powerManager != null && isInMode(powerManager);
    }

    /** Starts watching; listeners then hear each change. */
    public synchronized void startMonitoring() {
        if (!monitoring) {
            monitoring = true;
            context.registerReceiver(receiver, new IntentFilter(action));
        }
    }

    public synchronized void register(L listener) {
        startMonitoring();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(L listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && monitoring) {
            monitoring = false;
            context.unregisterReceiver(receiver);
        }
    }

    void notifyListeners() {
        boolean idle = isIdle();
        List<L> copy;
        synchronized (this) {
            copy = new ArrayList<L>(listeners);
        }
        for (L listener : copy) {
            listener.setIdleRequired(idle);
        }
    }
}
