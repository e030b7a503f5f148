/*
 * Storage the sync manager relies on: the initial and partial sync flags, long values by key, and
 * registration for change callbacks.
 */
package com.minonia.android.vault.sync;

import android.content.SharedPreferences;

public interface VaultSyncPreferences
{
    void setInitialSyncDone(boolean done);

    boolean isInitialSyncDone();

    void setPartialSyncDone(boolean done);

    boolean isPartialSyncDone();

    void putLong(String key, long val);

    void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener);

    long getLong(String key, long def);

}
