/*
 * Caches the server's message counts and fetches them again only when the cached copy is a minute
 * old or older, a backup is flagged as in progress, or the stored message or call-log sync times
 * have moved since the last fetch. Sync times are read through readLastSyncValue, which runs a
 * migration when the stored value has the wrong type.
 */
package com.bridato.syncdrive.android.model.util.sync.mm;

import com.bridato.lcc.mm.model.MessagesCounts;
import com.minonia.android.messages.stores.ServerMessageStore;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MMCountHandler {
    private final ServerMessageStore mServerMessageStore;
    private MessagesCounts mMessagesCounts;
    private long mLastMessageSyncTime;
    private long mLastCallLogSyncTime;
    private final PreferencesEndPoint mPreferences;
    private long mLastCheckTime = 0;
    private final MmSyncValueMigrationListener migrationListener;
    private final Log log;

    @Inject
    public MMCountHandler(final MmSyncValueMigrationListener migrationListener,
                          final Log log,
                          final ServerMessageStore serverMessageStore,
                          final PreferencesEndPoint preferences) {
        this.log = log;
        mServerMessageStore = serverMessageStore;
        this.migrationListener = migrationListener;
        mPreferences = preferences;
        mLastMessageSyncTime = readLastSyncValue("message_last_sync_key");
        mLastCallLogSyncTime = readLastSyncValue("call_logs_last_sync_key");
    }


    /**
     * Returns -1 when the key is absent. If the stored value is not a long, the migration listener
     * runs and the read is retried once. If that retry throws anything, the key is removed and -1
     * is returned.
     */
    private long readLastSyncValue(String key) {
        try {
            return mPreferences.getLong(key, -1L);
        } catch (ClassCastException e) {
            // stored value has an older type: migrate and read again
            migrationListener.migrateSyncValues();
            try {
                return mPreferences.getLong(key, -1L);
            } catch (Exception ex) {
                mPreferences.remove(key);
            }
        }
        return -1L;
    }

    public final MessagesCounts getMessagesCounts() {
        long lastMessageSyncValue = readLastSyncValue("message_last_sync_key");
        long lastCallLogSyncValue = readLastSyncValue("call_logs_last_sync_key");
        int backupInProgress = mPreferences.getInt("mm_backup_status", -1);
        // Math.abs treats a clock moved backwards like elapsed time. Example: after a fetch at 0,
        // a call at 30000 with unchanged sync times and a backup status other than 1 returns the
        // cached counts, while a call at 61000 fetches again. The first call always fetches
        // because mMessagesCounts starts null.
        if (Math.abs(System.currentTimeMillis() - mLastCheckTime) < 60000L
                && backupInProgress != 1
                && lastMessageSyncValue == mLastMessageSyncTime
                && lastCallLogSyncValue == mLastCallLogSyncTime
                && mMessagesCounts != null) {
            return mMessagesCounts;
        }
        mMessagesCounts = mServerMessageStore.getCounts();
        mLastMessageSyncTime = lastMessageSyncValue;
        mLastCallLogSyncTime = lastCallLogSyncValue;
        mLastCheckTime = System.currentTimeMillis();
        return mMessagesCounts;
    }
}
