/*
 * Reads one private preferences file directly and batches writes: each put, remove or clear goes
 * to a single editor made on the first write. commit saves the whole batch and starts a new one.
 * Reads do not see pending writes until commit.
 */
package com.vallevel.tools;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One private preferences file, read directly and written through one editor until commit.
 */
public class SharedPreferencesManager {

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    public SharedPreferencesManager(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor edit() {
        // Reusing one editor keeps every change since the last commit in the same batch.
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        edit().putString(key, value);
    }

    public void putBoolean(String key, boolean value) {
        edit().putBoolean(key, value);
    }

    public void putInt(String key, int value) {
        edit().putInt(key, value);
    }

    public void remove(String key) {
        edit().remove(key);
    }

    public void clear() {
        edit().clear();
    }

    public boolean commit() {
        // With no pending changes nothing is written and true is returned; the editor is dropped
        // even when its commit fails, so the failed changes are not retried.
        boolean done = editor == null || editor.commit();
        editor = null;
        return done;
    }
}
