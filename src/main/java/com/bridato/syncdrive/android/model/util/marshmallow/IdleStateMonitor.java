package com.bridato.syncdrive.android.model.util.marshmallow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.PowerManager;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Watches the device's idle (Doze) mode and tells its listeners whether transfers must wait for
 * the device to wake.
 */
@Singleton
public class IdleStateMonitor {

    /** Hears whether the device is idle. */
    public interface OnIdleStateListener {
        void setIdleRequired(boolean idle);
    }

    private final Context context;
    private final PowerManager powerManager;
    private final List<OnIdleStateListener> listeners = new ArrayList<OnIdleStateListener>();
    private boolean monitoring;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyListeners();
        }
    };

    @Inject
    public IdleStateMonitor(Context context, PowerManager powerManager) {
        this.context = context;
        this.powerManager = powerManager;
    }

    public boolean isIdle() {
        return powerManager != null && powerManager.isDeviceIdleMode();
    }

    /** Starts watching; listeners then hear each change. */
    public synchronized void startMonitoring() {
        if (!monitoring) {
            monitoring = true;
            context.registerReceiver(receiver, filter());
        }
    }

    public synchronized void register(OnIdleStateListener listener) {
        startMonitoring();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(OnIdleStateListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && monitoring) {
            monitoring = false;
            context.unregisterReceiver(receiver);
        }
    }

    private static IntentFilter filter() {
        return new IntentFilter(PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
    }

    void notifyListeners() {
        boolean idle = isIdle();
        List<OnIdleStateListener> copy;
        synchronized (this) {
            copy = new ArrayList<OnIdleStateListener>(listeners);
        }
        for (OnIdleStateListener listener : copy) {
            listener.setIdleRequired(idle);
        }
    }
}
