/*
 * Stores Engine state as one JSON string under the key state in the private app_feedback
 * preferences; Engine.start reads it and Engine.save writes it.
 */
package com.minonia.android.appfeedback.io.providers;

import android.content.Context;
import android.content.SharedPreferences;

import com.minonia.util.Log;

import org.json.JSONObject;

/** Keeps the engine's state in the app's private preferences. */
public class LocalStorageProvider implements StorageProvider {
    private final SharedPreferences preferences;
    private final Log log;

    public LocalStorageProvider(Context context, Log log) {
        this.preferences = context.getSharedPreferences("app_feedback", Context.MODE_PRIVATE);
        this.log = log;
    }

    @Override
    public JSONObject read() {
        try {
            // The {} default gives an empty object on a first run, and unreadable text is logged
            // and also gives an empty object.
            return new JSONObject(preferences.getString("state", "{}"));
        } catch (Exception e) {
            log.w("LocalStorageProvider", "kept state not read: %s", e.getMessage());
            return new JSONObject();
        }
    }

    @Override
    public void write(JSONObject state) {
        // apply updates the in-memory preferences at once and writes to disk in the background.
        preferences.edit().putString("state", state.toString()).apply();
    }
}
