/*
 * Stores the path set under a single key in a private preferences file. Both load and save work on
 * copies, so a caller's set and the preferences' set never share an instance.
 */
package com.bridato.syncdrive.android.model.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Keeps the file path table in the app's private preferences.
 */
@Singleton
public class FilePathHashtableHandlerImpl extends FilePathHashtableHandler {

    private final SharedPreferences preferences;

    @Inject
    public FilePathHashtableHandlerImpl(Context context) {
        preferences = context.getSharedPreferences("file_path_hashtable", Context.MODE_PRIVATE);
    }

    @Override
    public Set<String> load() {
        // When nothing has been saved yet, the empty default gives an empty set.
        return new HashSet<String>(preferences.getStringSet("paths", new HashSet<String>()));
    }

    @Override
    public void save(Set<String> paths) {
        // apply updates the preferences in memory at once and writes them to disk in the
        // background.
        preferences.edit().putStringSet("paths", new HashSet<String>(paths)).apply();
    }
}
