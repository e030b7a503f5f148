/*
 * Wraps the private "cloudsdk" shared preferences with typed getters and setters. Every write goes
 * through commit(), which stores it synchronously, so the value is saved when the call returns.
 * Missing values read as null, 0 or 0f, while the two configuration versions read as -1.
 */
package com.minonia.cloudsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/** The SDK's own settings, in the "cloudsdk" shared preferences. */
public class PreferenceManager {

    private static final String GLOBAL_CONFIG_VERSION = "global_config_version";
    private static final String OPCO_CONFIG_VERSION = "opco_config_version";
    private static final String OPCO_CONFIG_APPLIED = "opco_config_applied";

    private final SharedPreferences preferences;

    public PreferenceManager(Context context) {
        preferences = context.getSharedPreferences("cloudsdk", Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public long getLong(String key) {
        return preferences.getLong(key, 0L);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /** The stored value, or 0 when there is none. */
    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).commit();
    }

    /**
     * All the keys are removed in one editor and saved by one commit, so they go together; an
     * empty list commits no change.
     */
    public void remove(List<String> keys) {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public int getGlobalConfigVersion() {
        // -1 means that no version has been stored yet.
        return preferences.getInt(GLOBAL_CONFIG_VERSION, -1);
    }

    public void setGlobalConfigVersion(int version) {
        preferences.edit().putInt(GLOBAL_CONFIG_VERSION, version).commit();
    }

    public int getOpcoConfigVersion() {
        return preferences.getInt(OPCO_CONFIG_VERSION, -1);
    }

    /** A new carrier configuration version is pending until markOpcoConfigApplied. */
    public void setOpcoConfigVersion(int version) {
        // The new version and the cleared applied flag are written in one commit, so no reader
        // sees the new version already marked as applied.
        preferences.edit().putInt(OPCO_CONFIG_VERSION, version).putBoolean(OPCO_CONFIG_APPLIED, false).commit();
    }

    public void markOpcoConfigApplied() {
        preferences.edit().putBoolean(OPCO_CONFIG_APPLIED, true).commit();
    }
}
