/*
 * Watches phone-state and service-state broadcasts and tells listeners when a call starts or stops
 * and when roaming starts or stops. startMonitoring seeds callActive and roaming from
 * TelephonyManager and then registers. onReceive recomputes each flag and posts only when it
 * changed. Roaming is reported only while the upload queue is active, so an inactive queue turns
 * into roaming stopped at the next service-state broadcast.
 */
package com.bridato.syncdrive.android.model.util.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.TelephonyManager;

import com.bridato.syncdrive.android.model.transport.UploadQueueState;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TelephonyState extends AbstractStateReceiver {
    private final Context context;
    private final TelephonyManager telephonyManager;
    private final UploadQueueState uploadQueueState;
    private boolean roaming;
    private boolean callActive;

    enum Command {
        ROAMING,
        CALL
    }

    @Inject
    public TelephonyState(Context context, Log log, TelephonyManager telephonyManager, UploadQueueState uploadQueueState) {
        super(log);
        this.context = context;
        this.telephonyManager = telephonyManager;
        this.uploadQueueState = uploadQueueState;
    }

    public final void startMonitoring() {
        if (telephonyManager != null) {
            // Any state other than idle, such as ringing or off-hook, counts as an active call.
            callActive = telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        }
        if (telephonyManager != null) {
            roaming = isNetworkRoaming();
        }
        IntentFilter filter = new IntentFilter("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.SERVICE_STATE");
        context.registerReceiver(this, filter);
    }

    private boolean isNetworkRoaming() {
        boolean roaming = false;
        if(telephonyManager != null) {
            try {
                boolean networkRoaming = telephonyManager.isNetworkRoaming();
                // The result is false when the queue is inactive or when the query throws, for
                // example a SecurityException.
                if (uploadQueueState.isQueueActive() && networkRoaming) {
                    roaming = true;
                }
            } catch (SecurityException exp) {
            } catch (Exception exp) {
            }
        }
        return roaming;
    }

    public final void stopMonitoring() {
        try {
            context.unregisterReceiver(this);
        } catch (Exception e) {
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String att = intent.getAction();
        boolean stateChanged;
        if (att.equals("android.intent.action.PHONE_STATE")) {
            boolean callActive = telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
            // Example: ringing followed by off-hook are both non-idle, so only the first broadcast
            // posts CALL.
            stateChanged = callActive != this.callActive;
            if (stateChanged) {
                this.callActive = callActive;
                postStateChange(Command.CALL, Boolean.valueOf(callActive));
            }
        } else if ("android.intent.action.SERVICE_STATE".equals(att)) {
            boolean roaming = isNetworkRoaming();
            // Service-state broadcasts that leave the roaming result unchanged post nothing.
            stateChanged = roaming != this.roaming;
            if (stateChanged) {
                this.roaming = roaming;
                postStateChange(Command.ROAMING, Boolean.valueOf(roaming));
            }
        }
    }

    @Override
    protected final void notifyListener(StateListener stateListener) {
        // A new listener always gets two callbacks, first the roaming state and then the call
        // state.
        if (roaming) {
            ((TelephonyState$Listener) stateListener).onRoamingStarted();
        } else {
            ((TelephonyState$Listener) stateListener).onRoamingStopped();
        }
        if (callActive) {
            ((TelephonyState$Listener) stateListener).onCallStarted();
        } else {
            ((TelephonyState$Listener) stateListener).onCallStopped();
        }
    }

    public final boolean isRoaming() {
        return roaming;
    }

    @Override
    protected final void dispatchStateChange(StateListener listener, Object state, Object value) {
        // A null value produces no callback.
        if (value != null) {
            boolean val = (Boolean) value;
            switch ((Command) state) {
                case CALL:
                    if (val) {
                        ((TelephonyState$Listener) listener).onCallStarted();
                    }
                    else {
                        ((TelephonyState$Listener) listener).onCallStopped();
                    }
                    break;
                case ROAMING:
                    if (val) {
                        ((TelephonyState$Listener) listener).onRoamingStarted();
                    } else {
                        ((TelephonyState$Listener) listener).onRoamingStopped();
                    }
                    break;
            }
        }
    }
}
