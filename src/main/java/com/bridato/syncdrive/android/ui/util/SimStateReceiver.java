/*
 * Listens for broadcasts and, on each one, runs a background check that may log the user out when
 * the SIM is gone or its subscriber changed. onReceive() cancels any pending check and starts a
 * new WipeCheckTask. The task reads the injected fields of the outer receiver: it stops early if
 * the feature resource is off, storage is not mounted, no TelephonyManager is available, or no
 * hashed subscriber id is stored under "lastIMSI". Otherwise it compares the stored hash with a
 * hash of the current subscriber id, updates or clears the stored value, and runs a log-out task
 * when a change is found. The static debuggable flag and simStateNames table are shared by all
 * instances.
 */
package com.bridato.syncdrive.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.SparseArray;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.util.AsyncTask;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.storage.HandsetStorageDetails;
import com.minonia.storage.HandsetStorageDetectionReason;
import com.minonia.storage.HandsetStorageHandler;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import javax.inject.Inject;

public class SimStateReceiver extends InjectedBroadcastReceiver {

    /**
     * Inner, non-static class: it reads and may set fields of the SimStateReceiver that created
     * it.
     */
    class WipeCheckTask extends AsyncTask<Void, Void, Void> {
        private final Context context;

        /**
         * Always returns null; the result is only the stored-hash update and the optional log-out.
         */
        private Void performWipeCheck() {
            if (!SimStateReceiver.debuggable) {
                ApplicationInfo applicationInfo = context.getApplicationInfo();
                if (applicationInfo != null) {
                    // The field is static, so once set to true it stays true for the process.
                    debuggable = (applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                }
            }
            // With the wipe_on_sim_change resource false, nothing else is checked or changed.
            if (!context.getResources().getBoolean(R.bool.wipe_on_sim_change)) {
                return null;
            }
            if (!SimStateReceiver.this.isStorageMounted()) {
                return null;
            }
            // Falls back to the system service when injection left the field null; the result is
            // kept on the receiver for later checks.
            if (SimStateReceiver.this.mTelephonyManager == null) {
                SimStateReceiver.this.mTelephonyManager = (TelephonyManager) context.getSystemService("phone");
            }
            if (SimStateReceiver.this.mTelephonyManager == null) {
                return null;
            }
            if (SimStateReceiver.this.mPermissionManager.hasPhonePermission()) {
                // SIM details are only queried for diagnostics.
                try {
                    (new Object[1])[0] = simStateNames.get(SimStateReceiver.this.mTelephonyManager.getSimState());
                    (new Object[1])[0] = SimStateReceiver.this.mTelephonyManager.getSimSerialNumber();
                    (new Object[1])[0] = SimStateReceiver.this.mTelephonyManager.getSubscriberId();
                } catch (Exception ignored) {
                }
            }
            // This stored value is a hash, so it is compared with a hash of the live subscriber
            // id, never with the raw id.
            String imsi = SimStateReceiver.this.mPreferencesEndPoint.getString("lastIMSI");
            // No IMSI hash stored yet: nothing to compare against.
            if (TextUtils.isEmpty(imsi)) {
                return null;
            }
            boolean simRemoved = false;
            try {
                // Only SIM_STATE_ABSENT counts as removal; if reading the state throws, simRemoved
                // stays false and the subscriber id check below decides.
                if (mTelephonyManager.getSimState() == TelephonyManager.SIM_STATE_ABSENT) {
                    simRemoved = true;
                }
            } catch (Exception ignored) {
            }
            boolean wipe = simRemoved;
            if (!simRemoved) {
                try {
                    String subscriberId = null;
                    // Without phone permission subscriberId stays null, so only an absent SIM can
                    // cause a wipe.
                    if (SimStateReceiver.this.mPermissionManager.hasPhonePermission()) {
                        subscriberId = SimStateReceiver.this.mTelephonyManager.getSubscriberId();
                    }
                    if (!TextUtils.isEmpty(subscriberId)) {
                        String newImsi = ApiConfigManager.hashImsi(subscriberId);
                        // Example: stored "h1", new hash "h2" gives wipe = true and stores "h2"; a
                        // new hash equal to "h1", or an empty one, changes nothing.
                        if (!TextUtils.isEmpty(newImsi) && !newImsi.equals(imsi)) {
                            // The subscriber changed: wipe even if the new hash can't be stored.
                            wipe = true;
                            SimStateReceiver.this.mPreferencesEndPoint.putString("lastIMSI", newImsi);
                        }
                    }
                } catch (SecurityException ignored) {
                }
            } else {
                // Clearing the stored hash makes later checks stop at the empty-hash return until
                // a value is stored again.
                SimStateReceiver.this.mPreferencesEndPoint.putString("lastIMSI", null);
            }
            if (wipe) {
                // The log-out task runs on its own; this check does not wait for it to finish.
                SimStateReceiver.this.mLogOutTaskFactory.createLogOutTask(context, false, null).execute(new Void[0]);
            }
            return null;
        }

        WipeCheckTask(Log log, Context context) {
            super(log);
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void[] params) {
            return performWipeCheck();
        }
    }

    /**
     * Computed from the application's FLAG_DEBUGGABLE bit on the first check that finds it false.
     */
    static boolean debuggable;
    /**
     * Maps TelephonyManager SIM state constants to their names; read only in the diagnostic block
     * of the check.
     */
    static final SparseArray<String> simStateNames;

    /**
     * Holds the most recent check so the next broadcast can cancel it; null before the first
     * broadcast.
     */
    private AsyncTask<Void, Void, Void> wipeTask;
    @Inject
    TelephonyManager mTelephonyManager;
    @Inject
    LogOutTaskFactory mLogOutTaskFactory;
    @Inject
    Log mLog;
    @Inject
    HandsetStorageHandler mHandsetStorageHandler;
    @Inject
    PreferencesEndPoint mPreferencesEndPoint;
    @Inject
    ApiConfigManager mApiConfigManager;
    @Inject
    PermissionManager mPermissionManager;

    static {
        SimStateReceiver.debuggable = false;
        (simStateNames = new SparseArray<String>(6)).put(TelephonyManager.SIM_STATE_ABSENT, "SIM_STATE_ABSENT");
        SimStateReceiver.simStateNames.put(TelephonyManager.SIM_STATE_NETWORK_LOCKED, "SIM_STATE_NETWORK_LOCKED");
        SimStateReceiver.simStateNames.put(TelephonyManager.SIM_STATE_PIN_REQUIRED, "SIM_STATE_PIN_REQUIRED");
        SimStateReceiver.simStateNames.put(TelephonyManager.SIM_STATE_PUK_REQUIRED, "SIM_STATE_PUK_REQUIRED");
        SimStateReceiver.simStateNames.put(TelephonyManager.SIM_STATE_READY, "SIM_STATE_READY");
        SimStateReceiver.simStateNames.put(TelephonyManager.SIM_STATE_UNKNOWN, "SIM_STATE_UNKNOWN");
    }

    public SimStateReceiver() {
        this.wipeTask = null;
    }

    @Override
    public synchronized void onReceive(final Context context, final Intent intent) {
        super.onReceive(context, intent);
        if (this.wipeTask != null) {
            this.wipeTask.cancel(true);
            this.wipeTask = null;
        }
        (this.wipeTask = new WipeCheckTask(this.mLog, context)).execute();
    }

    /**
     * External storage takes precedence: internal storage is only looked at when there is no
     * external storage, so an unmounted external volume gives false even if internal is mounted.
     * Any exception from detection also gives false.
     */
    final boolean isStorageMounted() {
        boolean mounted = false;
        try {
            final HandsetStorageDetails handsetStorageDetails = new HandsetStorageDetails();
            this.mHandsetStorageHandler.detectStorage("SimStateReceiver", HandsetStorageDetectionReason.READ_WRITE_ACCESS, handsetStorageDetails);
            if (handsetStorageDetails.hasExternalStorage()) {
                mounted = Environment.MEDIA_MOUNTED.equals(handsetStorageDetails.getExternalStorageState());
            }
            else if (handsetStorageDetails.hasInternalStorage()) {
                mounted = Environment.MEDIA_MOUNTED.equals(handsetStorageDetails.getInternalStorageState());
            }
        }
        catch (Exception ex) {}
        return mounted;
    }
}
