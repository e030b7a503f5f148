/*
 * Tracks whether the battery is good enough for uploads and tells listeners when that changes.
 * startMonitoring registers for battery-changed broadcasts only while the upload queue is active;
 * otherwise it marks the battery as fine without registering. Each battery broadcast passes
 * through updateBatteryState, which sets batteryOk from the plug state and from the charge
 * fraction compared with the configured minimum. onReceive then posts the new value to listeners.
 */
package com.bridato.syncdrive.android.model.util.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.transport.UploadQueueState;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BatteryState extends AbstractStateReceiver {
    private final ApiConfigManager apiConfigManager;
    private final Context context;
    private final UploadQueueState uploadQueueState;
    /**
     * Stays false until startMonitoring runs or a broadcast changes it, so a listener added
     * earlier is told the battery is low.
     */
    private boolean batteryOk = false;
    private int lastScale;
    private int lastLevel;
    private int lastPlugged;
    /**
     * Holds the minimum charge fraction read from configuration at the last successful update.
     */
    private float batteryLevelFraction;
    private boolean receiverRegistered;

    enum Command {
        BATTERY
    }

    @Inject
    public BatteryState(Context context, Log log, ApiConfigManager apiConfigManager,
                        UploadQueueState uploadQueueState) {
        super(log);
        this.context = context;
        this.apiConfigManager = apiConfigManager;
        this.uploadQueueState = uploadQueueState;
        // This receiver stays registered for the object's lifetime. It sets the flag but posts no
        // change, so listeners learn of it only on their next replay or battery broadcast.
        IntentFilter intentFilter = new IntentFilter("com.minonia.cloudsdk.intent.action.MIN_BATTERY_CONFIG_LEVEL_CHANGED");
        this.context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                log.d("BatteryState", "changing battery level config: %s", intent.getAction() );
                batteryOk = true;
            }
        }, intentFilter);
    }

    public final void startMonitoring() {
        if(uploadQueueState.isQueueActive()) {
            // The flag is reset before registering, so it stays low if no current battery intent
            // comes back or its scale is 0.
            batteryOk = false;
            // Registering for this broadcast returns the current battery intent, which is applied
            // at once rather than waiting for the next change.
            Intent intent = context.registerReceiver(this, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            receiverRegistered = true;
            if (intent != null) {
                updateBatteryState(intent);
            }
        }
        else {
            batteryOk = true;
        }
    }

    public final void stopMonitoring() {
        // Unregisters whenever startMonitoring registered the receiver. The catch absorbs the exception
        // unregisterReceiver throws for a receiver that is not registered.
        if(receiverRegistered) {
            receiverRegistered = false;
            try {
                context.unregisterReceiver(this);
            } catch (Exception e) {
            }
        }
    }

    // ///////////////////////////////// BroadcastReceiver methods

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts are ignored while the queue is inactive, so batteryOk keeps its previous
        // value.
        if(uploadQueueState.isQueueActive()) {
            if ("android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) {
                // A post is made only when the intent carried a positive scale, even if the result
                // did not change.
                if (updateBatteryState(intent)) {
                    postStateChange(Command.BATTERY, Boolean.valueOf(batteryOk));
                }
            }
        }
    }

    @Override
    protected final void notifyListener(StateListener stateListener) {
        if (batteryOk) {
            ((Listener) stateListener).onBatteryOk();
        } else {
            ((Listener) stateListener).onBatteryLow();
        }
    }

    public final boolean isBatteryOk() {
        return batteryOk;
    }

    @Override
    protected final void dispatchStateChange(StateListener listener, Object state, Object value) {
        // A null value produces no callback.
        if (value != null) {
            boolean batteryOk = (Boolean)value;
            switch ((Command) state) {
                case BATTERY:
                    if (batteryOk) {
                        ((Listener)listener).onBatteryOk();
                    }
                    else {
                        ((Listener)listener).onBatteryLow();
                    }
                    break;
            }
        }
    }

    private boolean updateBatteryState(Intent intent) {
        boolean updated = false;
        // Missing extras default to 0, so a missing scale leaves the state untouched and returns
        // false.
        int scale = intent.getIntExtra("scale", 0);
        int level = intent.getIntExtra("level", 0);
        int plugged = intent.getIntExtra("plugged", 0);
        lastScale = scale;
        lastLevel = level;
        lastPlugged = plugged;
        if (scale > 0) {
            batteryLevelFraction = apiConfigManager.getMinBatteryLevel();
            // Example with a configured minimum of 0.2: unplugged at 30 of 100 gives 0.3 ≥ 0.2,
            // which is ok. At 15 of 100 it gives 0.15, which is low. Any plugged value above 0 is
            // ok whatever the level.
            boolean batteryOk = plugged > 0 || (float) level / scale >= batteryLevelFraction;
            this.batteryOk = batteryOk;
            updated = true;
        }
        return updated;
    }

    public static interface Listener extends AbstractStateReceiver.StateListener {
        void onBatteryLow();

        void onBatteryOk();

        boolean isListening();
    }
}
