/*
 * Resets seven stored change timestamps in preferences to the current device time. A key is
 * rewritten only if it already holds a nonzero value. A missing key or a key holding zero stays
 * unset, so a change type that was never recorded does not gain a timestamp. The class is a
 * singleton and gets its preferences store by injection.
 */
package com.bridato.syncdrive.android.model.application;

import com.minonia.android.vault.sync.dv.Constants;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class TimeChange implements Constants {

    private final PreferencesEndPoint preferencesEndPoint;

    @Inject
    public TimeChange(PreferencesEndPoint preferencesEndPoint) {
        this.preferencesEndPoint = preferencesEndPoint;
    }

    // Reset all the timestamp values while changing the date and time
    public final void updateChangeTimestamps() {
        // The clock is read once, so every key rewritten in this call gets exactly the same value.
        long currentTimestamp = System.currentTimeMillis();

        // Update each stored change timestamp to the current device time
        if (preferencesEndPoint.getLong("data_change_type_all_timestamp", 0L) != 0L) {
            preferencesEndPoint.putLong("data_change_type_all_timestamp", currentTimestamp);
        }
        if (preferencesEndPoint.getLong("data_change_type_album_timestamp", 0L) != 0L) {
            preferencesEndPoint.putLong("data_change_type_album_timestamp", currentTimestamp);
        }
        if (preferencesEndPoint.getLong("data_change_type_delete_timestamp", 0L) != 0L) {
            preferencesEndPoint.putLong("data_change_type_delete_timestamp", currentTimestamp);
        }
        if (preferencesEndPoint.getLong("data_change_type_favorite_timestamp", 0L) != 0L) {
            preferencesEndPoint.putLong("data_change_type_favorite_timestamp", currentTimestamp);
        }
        if (preferencesEndPoint.getLong("data_change_type_upload_timestamp", 0L) != 0L) {
            preferencesEndPoint.putLong("data_change_type_upload_timestamp", currentTimestamp);
        }
        if (preferencesEndPoint.getLong("data_change_type_share_timestamp", 0L) != 0L) {
            preferencesEndPoint.putLong("data_change_type_share_timestamp", currentTimestamp);
        }
        if (preferencesEndPoint.getLong("data_change_type_backup_completed_timestamp", 0L) != 0L) {
            preferencesEndPoint.putLong("data_change_type_backup_completed_timestamp", currentTimestamp);
        }
    }

}
