package com.bridato.syncdrive.android.model.nab.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/** Shared preferences that keep whole objects, each stored as its JSON under a key. */
public class ComplexPreferences {
    private static final Gson GSON = new Gson();

    private final SharedPreferences preferences;
    private final SharedPreferences.Editor editor;

    private ComplexPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        this.editor = preferences.edit();
    }

    public static ComplexPreferences getComplexPreferences(Context context, String name, int mode) {
        return new ComplexPreferences(context.getSharedPreferences(name, mode));
    }

    /** The object stored under key, or null when there is none or it does not read as that class. */
    public <T> T getObject(String key, Class<T> type) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stages the object under key; commit writes it. */
    public void putObject(String key, Object object) {
        editor.putString(key, GSON.toJson(object));
    }

    public void commit() {
        editor.commit();
    }
}
