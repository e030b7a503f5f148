/*
 * Implements the vault sync library's preference interface by routing each call to one of two
 * stores: the initial-sync flag goes to PreferenceManager, while the partial-sync flag, long
 * values and change listeners go to the PreferencesEndPoint. Nothing is cached here, so each read
 * returns the store's current value.
 */
package com.bridato.syncdrive.android.model.util.sync;

import android.content.SharedPreferences;

import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.minonia.android.vault.sync.VaultSyncPreferences;
import com.minonia.storage.preferences.PreferencesEndPoint;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Vault sync's flags and data-change timestamps. The initial-sync flag is the app's own (the
 * start reads it from PreferenceManager); the rest is kept in the preferences file where the
 * screens and TimeChange write the same timestamp keys.
 */
@Singleton
public class VaultSyncPreferencesImpl implements VaultSyncPreferences {

    /**
     * Key of the partial-sync flag in the PreferencesEndPoint store.
     */
    static final String PARTIAL_SYNC_DONE = "partial_sync_done";

    private final PreferencesEndPoint preferencesEndPoint;
    private final PreferenceManager preferenceManager;

    @Inject
    public VaultSyncPreferencesImpl(PreferencesEndPoint preferencesEndPoint, PreferenceManager preferenceManager) {
        this.preferencesEndPoint = preferencesEndPoint;
        this.preferenceManager = preferenceManager;
    }

    @Override
    public void setInitialSyncDone(boolean done) {
        preferenceManager.setInitialSyncDone(done);
    }

    @Override
    public boolean isInitialSyncDone() {
        return preferenceManager.isInitialSyncDone();
    }

    @Override
    public void setPartialSyncDone(boolean done) {
        preferencesEndPoint.putBoolean(PARTIAL_SYNC_DONE, done);
    }

    @Override
    public boolean isPartialSyncDone() {
        // Defaults to false when the key was never written, so a fresh install counts as not
        // partially synced.
        return preferencesEndPoint.getBoolean(PARTIAL_SYNC_DONE, false);
    }

    @Override
    public void putLong(String key, long val) {
        preferencesEndPoint.putLong(key, val);
    }

    @Override
    public void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The listener attaches to the endpoint's SharedPreferences, so it hears changes to any
        // key in that file, including the timestamps written through putLong.
        preferencesEndPoint.getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public long getLong(String key, long def) {
        // Returns def when the key is absent.
        return preferencesEndPoint.getLong(key, def);
    }
}
