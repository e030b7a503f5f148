package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The app's own settings and states, kept in the "app_preferences" shared preferences: launch
 * history, sign-in and contacts (NAB) state, backup and restore states, last transfer times,
 * push quiet hours and the version last seen.
 */
@Singleton
public class PreferenceManager {

    static final String PREFS_NAME = "app_preferences";

    private final SharedPreferences preferences;
    private final SharedPreferences sdkPreferences;

    @Inject
    public PreferenceManager(Context context) {
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        this.sdkPreferences = context.getSharedPreferences("cloudsdk", Context.MODE_PRIVATE);
    }

    // Generic access.

    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public void remove(List<String> keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }

    private void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    private void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    private void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    // Configuration versions.

    public int getGlobalConfigVersion() {
        return preferences.getInt("global_config_version", 0);
    }

    public void setGlobalConfigVersion(int version) {
        putInt("global_config_version", version);
    }

    public int getOpcoConfigVersion() {
        return preferences.getInt("opco_config_version", 0);
    }

    public void setOpcoConfigVersion(int version) {
        putInt("opco_config_version", version);
        putBoolean("opco_config_applied", false);
    }

    public void markOpcoConfigApplied() {
        putBoolean("opco_config_applied", true);
    }

    // Launches and versions.

    /** True once the app has been started before; the first call answers false and records the launch. */
    public boolean isAppLaunchedBefore() {
        boolean before = preferences.getBoolean("app_launched_before", false);
        if (!before) {
            putBoolean("app_launched_before", true);
        }
        return before;
    }

    public boolean isMainLaunchedBefore() {
        return preferences.getBoolean("main_launched_before", false);
    }

    public void setMainLaunchedBefore(boolean launched) {
        putBoolean("main_launched_before", launched);
    }

    public void setShowWhatsNew(boolean show) {
        putBoolean("show_whats_new", show);
    }

    public int getStoredVersionCode() {
        return preferences.getInt("stored_version_code", 0);
    }

    /**
     * The versions of the configuration in force, as the cloud SDK's configuration update keeps
     * them: the global one (major) and the carrier's (minor); 0 while that one is still to load.
     */
    public int getVersionMajor() {
        return sdkPreferences.getInt("global_config_version", 0);
    }

    public int getVersionMinor() {
        return sdkPreferences.getInt("opco_config_version", 0);
    }

    // Sign-in and contacts.

    public void setAuthenticated(boolean authenticated) {
        putBoolean("authenticated", authenticated);
    }

    public void setSessionActive(boolean active) {
        putBoolean("session_active", active);
    }

    public void setOfflineMode(boolean offline) {
        putBoolean("offline_mode", offline);
    }

    public boolean isNabAuthenticated() {
        return preferences.getBoolean("nab_authenticated", false);
    }

    public void setNabSyncEnabled(boolean enabled) {
        putBoolean("nab_sync_enabled", enabled);
    }

    public int getProvisionState() {
        return preferences.getInt("provision_state", 0);
    }

    public int getActivationState() {
        return preferences.getInt("activation_state", 0);
    }

    public void setProvisionState(int state) {
        putInt("provision_state", state);
    }

    public void setActivationState(int state) {
        putInt("activation_state", state);
    }

    // Backup, restore and transfers.

    public void setBackupState(int state) {
        putInt("backup_state", state);
    }

    public void setBackupStatus(int status) {
        putInt("backup_status", status);
    }

    public void setRestoreState(int state) {
        putInt("restore_state", state);
    }

    public void setSyncStatus(int status) {
        putInt("sync_status", status);
    }

    public void setSyncSettingsUpdated(boolean updated) {
        putBoolean("sync_settings_updated", updated);
    }

    public boolean isInitialSyncDone() {
        return preferences.getBoolean("initial_sync_done", false);
    }

    public void setInitialSyncDone(boolean done) {
        putBoolean("initial_sync_done", done);
    }

    public void setLastDownloadTime(String time) {
        putString("last_download_time", time);
    }

    public void setLastUploadDate(String date) {
        putString("last_upload_date", date);
    }

    // Push quiet hours, in minutes of the day; 0 when not set.

    public long getPushStartTime() {
        return preferences.getLong("push_start_time", 0L);
    }

    public long getPushEndTime() {
        return preferences.getLong("push_end_time", 0L);
    }
}
