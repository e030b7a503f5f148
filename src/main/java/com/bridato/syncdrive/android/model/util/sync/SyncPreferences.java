package com.bridato.syncdrive.android.model.util.sync;


public class SyncPreferences {
    public void recordBackupStarted() {
        
    }
    public boolean isAutoSyncEnabled() {
        return false;
    }
    public void clearSyncInProgress() {
        
    }
    public void recordScheduledBackup() {
        
    }
    public void setWaitingForWifi(boolean arg0) {
        
    }
    public void setWaitState(int arg0) {
        
    }
    public boolean isWaitingForWifi() {
        return false;
    }
    public int getWaitState() {
        return 0;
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
