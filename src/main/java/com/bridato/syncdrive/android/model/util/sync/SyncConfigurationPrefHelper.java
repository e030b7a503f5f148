package com.bridato.syncdrive.android.model.util.sync;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.util.TimerManager;
import com.minonia.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * The backup (sync) settings: which data classes are backed up and how. Each setting is a row of
 * the sync settings provider (Settings.SettingsTable, name and value); a data class is on when its
 * value is 1. Listeners hear of changes while registerObserver is in force.
 */
@Singleton
public class SyncConfigurationPrefHelper {

    /** Hears that settings changed; true when the listener acted on them. */
    public interface SyncConfigurationListener {
        boolean onSettingsChanged(List<String> keys);
    }

    /** The media data classes, in the order they are scanned. */
    public static final String[] SYNC_OPTIONS = { "photos.sync", "videos.sync", "music.sync", "document.sync" };

    /** Every data class that can be backed up. */
    public static final String[] SYNC_KEYS = { "contacts.sync", "photos.sync", "videos.sync", "music.sync",
            "document.sync", "messages.sync", "calllogs.sync" };

    static final String CONFIGURED = "sync.configured";
    static final String SETTINGS_MIGRATED = "sync.settings.migrated";
    static final String SYNC_PENDING = "sync.pending";

    private final ContentResolver contentResolver;
    private final Log log;
    private final List<SyncConfigurationListener> listeners = new ArrayList<SyncConfigurationListener>();
    private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            notifyListeners(Arrays.asList(SYNC_KEYS));
        }
    };
    private boolean observing;

    @Inject
    Provider<TimerManager> timerManagerProvider;

    @Inject
    public SyncConfigurationPrefHelper(Context context, Log log) {
        this.contentResolver = context.getContentResolver();
        this.log = log;
    }

    /** The stored text of a setting, or null when it has none. */
    public String getValue(String key) {
        return Settings.SettingsTable.getStringSetting(contentResolver, key);
    }

    public void setValue(String key, String value) {
        int intValue;
        try {
            intValue = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            log.w("SyncConfigurationPrefHelper", "not a number for %s: %s", key, value);
            return;
        }
        store(key, intValue);
    }

    public boolean getBoolean(String key) {
        Integer value = Settings.SettingsTable.getIntSetting(contentResolver, key);
        return value != null && value == 1;
    }

    public boolean getBooleanPref(String key) {
        return getBoolean(key);
    }

    public boolean isEnabled(String key) {
        return getBoolean(key);
    }

    public boolean isSyncEnabled(String key) {
        return getBoolean(key);
    }

    public boolean isSettingEnabled(String key) {
        return getBoolean(key);
    }

    /** True when at least one data class is backed up. */
    public boolean isSyncEnabled() {
        for (String key : SYNC_KEYS) {
            if (getBoolean(key)) {
                return true;
            }
        }
        return false;
    }

    /** Backups run by themselves once a data class is chosen. */
    public boolean isAutoBackupEnabled() {
        return isSyncEnabled();
    }

    public void putBoolean(String key, boolean value) {
        store(key, value ? 1 : 0);
    }

    public void setEnabled(String key, boolean enabled) {
        putBoolean(key, enabled);
    }

    public void setSyncEnabled(String key, boolean enabled) {
        putBoolean(key, enabled);
    }

    public void setSyncSetting(String key, boolean enabled) {
        putBoolean(key, enabled);
    }

    public void setConfigured(boolean configured) {
        putBoolean(CONFIGURED, configured);
    }

    public void setSettingsMigrated(boolean migrated) {
        putBoolean(SETTINGS_MIGRATED, migrated);
    }

    public void setSyncPending(boolean pending) {
        putBoolean(SYNC_PENDING, pending);
    }

    private void store(String key, int value) {
        Settings.createOrUpdateSetting(contentResolver, key, value);
        if ("sync.interval.seconds".equals(key)) {
            // The backup alarm repeats at the new interval.
            timerManagerProvider.get().scheduleAlarm();
        }
        if (!observing) {
            notifyListeners(Arrays.asList(key));
        }
    }

    public void addListener(SyncConfigurationListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void registerListener(SyncConfigurationListener listener) {
        addListener(listener);
    }

    public void unregisterListener(SyncConfigurationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /** Starts passing the provider's change notifications to the listeners. */
    public void registerObserver() {
        if (!observing) {
            observing = true;
            contentResolver.registerContentObserver(Settings.SettingsTable.CONTENT_URI, true, observer);
        }
    }

    public void unregisterObserver() {
        if (observing) {
            observing = false;
            contentResolver.unregisterContentObserver(observer);
        }
    }

    void notifyListeners(List<String> keys) {
        List<SyncConfigurationListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<SyncConfigurationListener>(listeners);
        }
        for (SyncConfigurationListener listener : copy) {
            listener.onSettingsChanged(keys);
        }
    }
}
