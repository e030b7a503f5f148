/*
 * Receives broadcasts and, while enabled and the current user's push preference allows, runs a
 * notify task that hands the MESSAGE command and the received intent to dispatchEvent for each
 * enabled registered listener. It also reads and clears the registration id kept under
 * "gcm_reg_id" in the registration manager's config.
 */
package com.minonia.android.gcm.listener;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.minonia.android.gcm.GcmRegistrationManager;
import com.minonia.util.Log;

import javax.inject.Singleton;

// Dispatches received push messages to the registered listeners
@Singleton
public class GcmState extends AbstractStateReceiver {

    /** Enumeration for notification ids for different events. */
    public enum Command {
        MESSAGE
    }

    /** Main listener interface for apps */
    public interface Listener extends StateListener {
    }

    // Keep last seen state here.
    private boolean enabled = true;
    /**
     * clearRegistration sets this to null, but getRegistrationId reads the config, not this field.
     */
    private String registrationId = null;
    protected final GcmRegistrationManager registrationManager;

    public GcmState(Log log, GcmRegistrationManager registrationManager) {
        super(log);
        this.registrationManager = registrationManager;
    }


    /**
     * Does nothing once disable has been called, so the stored id then survives.
     */
    public final void clearRegistration() {
        if (enabled) {
            // Clear the last saved regId.
            registrationId = null;
            registrationManager.removeConfigKey("gcm_reg_id");
        }
    }

    public final String getRegistrationId() {
        String regId = registrationManager.getConfigString("gcm_reg_id");
        // A missing key and an empty string both come back as null.
        return TextUtils.isEmpty(regId) ? null : regId;
    }

    /**
     * One-way switch: no method sets enabled back to true.
     */
    public final void disable() {
        this.enabled = false;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        final String userId = registrationManager.getUserId();
        final SharedPreferences sharedpreferences =
                context.getSharedPreferences("PushNotificationPrefs", Context.MODE_PRIVATE);
        // The key joins "notification" and the user id, so user "42" maps to "notification42". A
        // missing key defaults to true, so events pass unless the user turned them off.
        if (enabled && sharedpreferences.getBoolean("notification" + userId, true)) {
            final Runnable task = createNotifyTask(Command.MESSAGE, intent);
            // Runs directly on the thread that called onReceive instead of being posted.
            task.run();
        }

    }

    @Override
    protected final void dispatchEvent(StateListener someListener, Object cmdParam, Object sideParam) {

        // Events without a side parameter are ignored, and the cast assumes cmdParam is a Command.
        if (sideParam != null) {
            switch ((Command)cmdParam) {
                case MESSAGE:
                    break;
            }
        }
    }
}
