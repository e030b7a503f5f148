/*
 * Declares typed reads and writes over one preferences store: getters with and without a default,
 * put overloads with putX twins for each type, key checks, removal, clearing, and getUrl for the
 * configuration address. getSharedPreferences and getPreferences both expose the underlying store.
 */
package com.minonia.storage.preferences;

import android.content.SharedPreferences;

/**
 * The app's named preferences file. Each put is written at once.
 */
public interface PreferencesEndPoint {
    /**
     * The implementation's getUrl reads this key first and falls back to the bundled properties
     * file only when it is absent.
     */
    String KEY_URL = "snc_config_url";

    SharedPreferences getSharedPreferences();

    SharedPreferences getPreferences();

    String getString(String key);

    String getString(String key, String defaultValue);

    boolean getBoolean(String key);

    boolean getBoolean(String key, boolean defaultValue);

    int getInt(String key);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    void put(String key, String value);

    void put(String key, boolean value);

    void put(String key, int value);

    void put(String key, long value);

    void putString(String key, String value);

    void putBoolean(String key, boolean value);

    void putInt(String key, int value);

    void putLong(String key, long value);

    boolean contains(String key);

    void remove(String key);

    void clear();

    /**
     * The address the SNC configuration is downloaded from.
     */
    String getUrl();
}
