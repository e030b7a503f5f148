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
 * Watches the device's light idle mode (the short Doze windows while the screen is off) and tells
 * its listeners whether transfers must wait.
 */
@Singleton
public class LightIdleStateMonitor {

    /** Hears whether the device is in light idle. */
    public interface OnLightIdleStateListener {
        void setIdleRequired(boolean idle);
    }

    private final Context context;
    private final PowerManager powerManager;
    private final List<OnLightIdleStateListener> listeners = new ArrayList<OnLightIdleStateListener>();
    private boolean monitoring;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyListeners();
        }
    };

    @Inject
    public LightIdleStateMonitor(Context context, PowerManager powerManager) {
        this.context = context;
        this.powerManager = powerManager;
    }

    public boolean isLightIdle() {
        return powerManager != null && powerManager.isDeviceLightIdleMode();
    }

    /** Starts watching; listeners then hear each change. */
    public synchronized void startMonitoring() {
        if (!monitoring) {
            monitoring = true;
            context.registerReceiver(receiver, filter());
        }
    }

    public synchronized void register(OnLightIdleStateListener listener) {
        startMonitoring();
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(OnLightIdleStateListener listener) {
        if (listeners.remove(listener) && listeners.isEmpty() && monitoring) {
            monitoring = false;
            context.unregisterReceiver(receiver);
        }
    }

    private static IntentFilter filter() {
        return new IntentFilter(PowerManager.ACTION_DEVICE_LIGHT_IDLE_MODE_CHANGED);
    }

    void notifyListeners() {
        boolean idle = isLightIdle();
        List<OnLightIdleStateListener> copy;
        synchronized (this) {
            copy = new ArrayList<OnLightIdleStateListener>(listeners);
        }
        for (OnLightIdleStateListener listener : copy) {
            listener.setIdleRequired(idle);
        }
    }
}
