package com.bridato.syncdrive.android.model.util;

import java.util.List;

public class PreferenceManager {
    private int globalConfigVersion;
    private int opcoConfigVersion;
    private boolean mainLaunchedBefore;
    public int getGlobalConfigVersion() {
        return globalConfigVersion;
    }
    public void setGlobalConfigVersion(int globalConfigVersion) {
        this.globalConfigVersion = globalConfigVersion;
    }
    public void setOpcoConfigVersion(int opcoConfigVersion) {
        this.opcoConfigVersion = opcoConfigVersion;
    }
    public int getOpcoConfigVersion() {
        return opcoConfigVersion;
    }
    public int getFloat(String arg0) {
        return 0;
    }
    public void markOpcoConfigApplied() {
        
    }
    public void putFloat(String arg0, float arg1) {
        
    }
    public void remove(List<String> arg0) {
        
    }
    public boolean getPushStartTime() {
        return false;
    }
    public boolean getPushEndTime() {
        return false;
    }
    public void setLastDownloadTime(String arg0) {
        
    }
    public boolean isMainLaunchedBefore() {
        return mainLaunchedBefore;
    }
    public void setMainLaunchedBefore(boolean mainLaunchedBefore) {
        this.mainLaunchedBefore = mainLaunchedBefore;
    }
    public void setNabSyncEnabled(boolean arg0) {
        
    }
    public void setBackupState(int arg0) {
        
    }
    public void setRestoreState(int arg0) {
        
    }
    public void setSyncStatus(int arg0) {
        
    }
    public void setBackupStatus(int arg0) {
        
    }
    public void setSessionActive(boolean arg0) {
        
    }
    public int getProvisionState() {
        return 0;
    }
    public boolean getActivationState() {
        return false;
    }
    public boolean isNabAuthenticated() {
        return false;
    }
    public void setShowWhatsNew(boolean arg0) {
        
    }
    public boolean getVersionMajor() {
        return false;
    }
    public int getVersionMinor() {
        return 0;
    }
    public void setLastUploadDate(String arg0) {
        
    }
    public boolean isAppLaunchedBefore() {
        return false;
    }
    public void setSyncSettingsUpdated(boolean arg0) {
        
    }
    public boolean isInitialSyncDone() {
        return false;
    }
    public int getStoredVersionCode() {
        return 0;
    }
    public void setAuthenticated(boolean arg0) {
        
    }
    public void setOfflineMode(boolean arg0) {
        
    }
}
