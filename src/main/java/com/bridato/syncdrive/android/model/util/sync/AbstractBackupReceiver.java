/*
 * Decides whether a backup may start and, if so, starts it. When the device is charging, or the
 * battery charge ratio reaches the configured threshold, the user is authenticated and the alarm
 * time is valid, it asks SyncUtils for a backup. The charge state is read from the last sticky
 * battery broadcast. Subclasses call startBackupIfReady after onReceive has stored the broadcast's
 * context, because the battery query and the backup request both use mContext.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.bridato.syncdrive.android.model.application.SyncListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.transport.UploadQueueState;
import com.bridato.syncdrive.android.model.util.TimerManager;
import com.minonia.android.dagger.tools.InjectedBroadcastReceiver;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.util.Log;

import java.util.Date;

import javax.inject.Inject;

public abstract class AbstractBackupReceiver extends InjectedBroadcastReceiver  {

    @Inject
    protected SyncUtils mSyncUtils;

    @Inject
    protected Log mLog;

    @Inject
    protected SyncConfigurationPrefHelper mSyncConfigurationPrefHelper;

    @Inject
    protected AuthenticationStorage mAuthenticationStorage;

    @Inject
    protected TimerManager mTimerManager;

    @Inject
    protected NabUtil mNabUtil;

    @Inject
    protected UploadQueueState mUploadQueueState;

    @Inject
    protected ApiConfigManager mApiConfigManager;

    @Inject
    protected SyncListener mSyncListener;

    @Inject
    protected Context mContext;

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        // Replaces the injected context with the one from this broadcast, which startBackupIfReady
        // then uses.
        mContext = context;
    }

    protected final void startBackupIfReady() {
        final boolean isBatteryLevelGood;
        // Registering a null receiver does not subscribe to anything; it only returns the last
        // sticky ACTION_BATTERY_CHANGED intent, or null when there is none.
        Intent batteryStatus =
                mContext.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if( batteryStatus != null ) {
            // EXTRA_PLUGGED is 0 on battery power and positive for any charger, so a missing extra
            // counts as unplugged.
            int status = batteryStatus.getIntExtra( BatteryManager.EXTRA_PLUGGED, 0 );
            int level = batteryStatus.getIntExtra( BatteryManager.EXTRA_LEVEL, -1 );
            float scale = batteryStatus.getIntExtra( BatteryManager.EXTRA_SCALE, -1 );

            // Charging alone is enough. Otherwise level and scale must both be valid and level /
            // scale must reach the threshold; for example level 45 and scale 100 give 0.45, which
            // passes only when the threshold is 0.45 or lower.
            isBatteryLevelGood = ( status > 0 ) || ( level >= 0 && scale > 0 &&
                    ( ( status > 0) || (float) level / scale >= mApiConfigManager.getBatteryThreshold()));

            if (!isBatteryLevelGood) {
                Object[] logArgs = new Object[2];
                logArgs[0] = Long.valueOf(level);
                logArgs[1] = Long.valueOf((long) mApiConfigManager.getBatteryThreshold());
            }
        } else {
            // No battery status available
            isBatteryLevelGood = false;
        }
        if (isBatteryLevelGood) {
            if (mAuthenticationStorage.isAuthenticated()) {
                // A detected MDN change reports error code 15 instead of starting the backup.
                if(mNabUtil.isMDNChangeDetected()){
                    mSyncListener.onErrorCode(15);
                }else{
                    Date currentTime = new Date();
                    // The backup is requested only when the timer manager accepts the current
                    // wall-clock time in milliseconds.
                    if (mTimerManager.isValidAlarmTime(currentTime.getTime())) {
                        mSyncUtils.startBackupType(mContext, 4);
                    }
                }
            }
        }
    }
}
