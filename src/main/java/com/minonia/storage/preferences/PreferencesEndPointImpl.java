/*
 * Wraps one private SharedPreferences file, opened in the constructor and kept for the object's
 * life. Getters pass straight through, and the single-argument forms use null, false or 0 as the
 * default. Each write opens an editor and commits it at once, and each putX method routes to the
 * matching put overload. getUrl prefers a value stored under KEY_URL, then reads a raw properties
 * resource, and answers null whenever neither yields one.
 */
package com.minonia.storage.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.InputStream;
import java.util.Properties;

/**
 * PreferencesEndPoint over the SharedPreferences file of the given name. put and putX are the same
 * write; a null String removes the key. The SNC address defaults to sncConfigUrl of
 * res/raw/api_config.properties.
 */
public class PreferencesEndPointImpl implements PreferencesEndPoint {
    private final Context context;
    private final SharedPreferences preferences;

    public PreferencesEndPointImpl(Context context, String name) {
        this.context = context;
        // MODE_PRIVATE limits the file to this app. The same name always opens the same file, so
        // instances built with one name share their data.
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Override
    public SharedPreferences getSharedPreferences() {
        return preferences;
    }

    @Override
    public SharedPreferences getPreferences() {
        return preferences;
    }

    @Override
    public String getString(String key) {
        // The null default lets callers tell a missing key from a stored string.
        return preferences.getString(key, null);
    }

    @Override
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    @Override
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    @Override
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    @Override
    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    @Override
    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    @Override
    public void put(String key, String value) {
        // A null value removes the key rather than storing null, so getString afterwards returns
        // its default.
        if (value == null) {
            remove(key);
        } else {
            // commit writes the change to disk on the calling thread before returning.
            preferences.edit().putString(key, value).commit();
        }
    }

    @Override
    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    @Override
    public void put(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    @Override
    public void put(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * Delegates to put(String, String), so a null value here also removes the key.
     */
    @Override
    public void putString(String key, String value) {
        put(key, value);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        put(key, value);
    }

    @Override
    public void putLong(String key, long value) {
        put(key, value);
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public void remove(String key) {
        preferences.edit().remove(key).commit();
    }

    @Override
    public void clear() {
        preferences.edit().clear().commit();
    }

    @Override
    public String getUrl() {
        // A stored address always wins over the bundled one.
        String url = getString(KEY_URL);
        if (url != null) {
            return url;
        }
        // getIdentifier looks the resource up by name and answers 0 when the package has no raw
        // resource named api_config.
        int id = context.getResources().getIdentifier("api_config", "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        // try-with-resources closes the stream. Any failure while reading or parsing yields null
        // instead of an exception.
        try (InputStream in = context.getResources().openRawResource(id)) {
            Properties properties = new Properties();
            properties.load(in);
            // Null when the file lacks the sncConfigUrl key. The value is not stored back under
            // KEY_URL.
            return properties.getProperty("sncConfigUrl");
        } catch (Exception e) {
            return null;
        }
    }
}
