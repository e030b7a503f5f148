package com.bridato.syncdrive.android.model.util.sync;

import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;
import javax.inject.Singleton;


@Singleton
public class SyncPreferences {

    private final PreferencesEndPoint preferences;

    @Inject
    public SyncPreferences(PreferencesEndPoint preferences) {
        this.preferences = preferences;
    }
    public void recordBackupStarted() {
        
    }
    public boolean isAutoSyncEnabled() {
        return false;
    }
    public void clearSyncInProgress() {
        
    }
    public void recordScheduledBackup() {
        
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
    public void setSyncInProgress() {
        
    }
    public void clearSyncFlag() {
        
    }
    public void beginInitialSync() {
        
    }
    public void beginInitialSyncNow() {
        
    }
    public void pauseSync() {
        
    }
    public void resumeSync() {
        
    }
    public void markSyncIdle() {
        
    }
    public void markSyncBusy() {
        
    }
}
