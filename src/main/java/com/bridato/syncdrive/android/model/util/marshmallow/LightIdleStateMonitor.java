package com.bridato.syncdrive.android.model.util.marshmallow;

import android.content.Context;
import android.os.PowerManager;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Watches the device's light idle mode (the short Doze windows while the screen is off) and tells
 * its listeners whether transfers must wait.
 */
@Singleton
public class LightIdleStateMonitor extends IdleModeMonitor<LightIdleStateMonitor.OnLightIdleStateListener> {

    /** Hears whether the device is in light idle. */
    public interface OnLightIdleStateListener extends IdleModeMonitor.Listener {
    }

    @Inject
    public LightIdleStateMonitor(Context context, PowerManager powerManager) {
        super(context, powerManager, PowerManager.ACTION_DEVICE_LIGHT_IDLE_MODE_CHANGED);
    }

    @Override
    protected boolean isInMode(PowerManager powerManager) {
        return powerManager.isDeviceLightIdleMode();
    }
}
