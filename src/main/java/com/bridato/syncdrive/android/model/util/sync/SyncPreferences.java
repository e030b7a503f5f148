package com.bridato.syncdrive.android.model.util.sync;

import javax.inject.Inject;
import javax.inject.Singleton;


@Singleton
public class SyncPreferences {

    @Inject
    public SyncPreferences() {
    }
    private boolean waitingForWifi;
    private int waitState;
    public void recordBackupStarted() {
        
    }
    public boolean isAutoSyncEnabled() {
        return false;
    }
    public void clearSyncInProgress() {
        
    }
    public void recordScheduledBackup() {
        
    }
    public void setWaitingForWifi(boolean waitingForWifi) {
        this.waitingForWifi = waitingForWifi;
    }
    public void setWaitState(int waitState) {
        this.waitState = waitState;
    }
    public boolean isWaitingForWifi() {
        return waitingForWifi;
    }
    public int getWaitState() {
        return waitState;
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
