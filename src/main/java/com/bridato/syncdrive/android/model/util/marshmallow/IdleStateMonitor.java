package com.bridato.syncdrive.android.model.util.marshmallow;

import android.content.Context;
import android.os.PowerManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Watches the device's idle (Doze) mode and tells its listeners whether transfers must wait for
 * the device to wake.
 */
@Singleton
public class IdleStateMonitor extends IdleModeMonitor<IdleStateMonitor.OnIdleStateListener> {

    /** Hears whether the device is idle. */
    public interface OnIdleStateListener extends IdleModeMonitor.Listener {
    }

    @Inject
    public IdleStateMonitor(Context context, PowerManager powerManager) {
        super(context, powerManager, PowerManager.ACTION_DEVICE_IDLE_MODE_CHANGED);
    }

    @Override
    protected boolean isInMode(PowerManager powerManager) {
        return powerManager.isDeviceIdleMode();
    }
}
