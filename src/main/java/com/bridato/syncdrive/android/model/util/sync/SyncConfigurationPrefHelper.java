package com.bridato.syncdrive.android.model.util.sync;

import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.ui.gui.fragments.HomeScreenFragment;

public class SyncConfigurationPrefHelper {
    public static final int SYNC_OPTIONS = 0;
    public static final int SYNC_KEYS = 0;
    public boolean isEnabled(String arg0) {
        return false;
    }
    public void setEnabled(String arg0, boolean arg1) {
        
    }
    public boolean isSyncEnabled(String arg0) {
        return false;
    }
    public void setValue(String arg0, String arg1) {
        
    }
    public Object getValue(String arg0) {
        return null;
    }
    public void setSyncEnabled(String arg0, boolean arg1) {
        
    }
    public boolean getBooleanPref(String arg0) {
        return false;
    }
    public boolean isSyncEnabled() {
        return false;
    }
    public void addListener(DownloadQueue arg0) {
        
    }
    public boolean getBoolean(String arg0) {
        return false;
    }
    public void registerObserver() {
        
    }
    public void unregisterObserver() {
        
    }
    public void setConfigured(boolean arg0) {
        
    }
    public void setSettingsMigrated(boolean arg0) {
        
    }
    public void putBoolean(String arg0, boolean arg1) {
        
    }
    public boolean isSettingEnabled(String arg0) {
        return false;
    }
    public void registerListener(HomeScreenFragment arg0) {
        
    }
    public void unregisterListener(HomeScreenFragment arg0) {
        
    }
    public boolean isAutoBackupEnabled() {
        return false;
    }
    public void setSyncSetting(String arg0, boolean arg1) {
        
    }
    public void setSyncPending(boolean arg0) {
        
    }

    public static interface SyncConfigurationListener {
    }
}
