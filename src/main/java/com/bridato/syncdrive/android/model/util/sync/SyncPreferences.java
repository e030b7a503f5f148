package com.bridato.syncdrive.android.model.util.sync;

import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;
import javax.inject.Singleton;


/**
 * The backup's flags in the preferences the screens read: "backup_status" for the media backup
 * and "contacts_backup_status" for the contacts sync, each 1 while it runs, 2 once done and 3 when
 * it stopped before the end (the value the start gives a run a finished process left at 1); the
 * wait for Wi-Fi.
 */
@Singleton
public class SyncPreferences {

    private final PreferencesEndPoint preferences;

    @Inject
    public SyncPreferences(PreferencesEndPoint preferences) {
        this.preferences = preferences;
    }
    /** The media backup runs: "backup_status" 1 until the upload queue or SyncService ends it. */
    public void recordBackupStarted() {
        preferences.putInt("backup_status", 1);
    }
    /** Whether a media backup is flagged as running (the flag may outlive its process). */
    public boolean isAutoSyncEnabled() {
        return preferences.getInt("backup_status", 0) == 1;
    }
    /** A contacts sync that ended without success stops as interrupted. */
    public void clearSyncInProgress() {
        stopRunning("contacts_backup_status");
    }
    /** When an alarm last started a backup. */
    public void recordScheduledBackup() {
        preferences.putLong("last_scheduled_backup", System.currentTimeMillis());
    }
    /** The backup alarm went off; its backup waits until an alarm's backup starts. */
    public void recordBackupAlarm() {
        preferences.putLong("last_backup_alarm", System.currentTimeMillis());
    }
    /** Whether the last alarm's backup hasn't started (the battery was too low for it). */
    public boolean isScheduledBackupWaiting() {
        return preferences.getLong("last_backup_alarm", 0L) > preferences.getLong("last_scheduled_backup", 0L);
    }
    /** Kept as "waiting_for_wifi", which the screens' WaitingForWifiFragment follows. */
    public void setWaitingForWifi(boolean waitingForWifi) {
        preferences.putBoolean("waiting_for_wifi", waitingForWifi);
    }
    /** The flags of the backup that waits for Wi-Fi. */
    public void setWaitState(int waitState) {
        preferences.putInt("wait_for_wifi_state", waitState);
    }
    public boolean isWaitingForWifi() {
        return preferences.getBoolean("waiting_for_wifi", false);
    }
    public int getWaitState() {
        return preferences.getInt("wait_for_wifi_state", 0);
    }
    /** The contacts sync runs; SyncUtils reports its end once it reads 1 here. */
    public void setSyncInProgress() {
        preferences.putInt("contacts_backup_status", 1);
    }
    /** The running media backup was cut off (its storage went away). */
    public void clearSyncFlag() {
        stopRunning("backup_status");
    }
    /** The first backup is due: none runs yet. */
    public void beginInitialSync() {
        preferences.putInt("backup_status", 0);
    }
    public void beginInitialSyncNow() {
        preferences.putInt("backup_status", 1);
    }
    public void pauseSync() {
        stopRunning("backup_status");
    }
    /** A paused (interrupted) media backup runs again. */
    public void resumeSync() {
        if (preferences.getInt("backup_status", 0) == 3) {
            preferences.putInt("backup_status", 1);
        }
    }
    /** Idle then busy again: the screens that follow "backup_status" hear the change. */
    public void markSyncIdle() {
        preferences.putInt("backup_status", 0);
    }
    public void markSyncBusy() {
        preferences.putInt("backup_status", 1);
    }
    /** The media backup ended: done when every item went up, else interrupted. */
    public void recordBackupFinished(boolean complete) {
        preferences.putInt("backup_status", complete ? 2 : 3);
        if (complete) {
            preferences.putLong("data_change_type_backup_completed_timestamp", System.currentTimeMillis());
        }
    }
    private void stopRunning(String key) {
        if (preferences.getInt(key, 0) == 1) {
            preferences.putInt(key, 3);
        }
    }
}
