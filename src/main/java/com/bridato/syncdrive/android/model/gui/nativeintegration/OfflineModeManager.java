/*
 * Tracks whether the device has a connected network, and keeps an offline flag that a network
 * error sets when offline mode is enabled and a sign-in has succeeded before on this device. That
 * earlier success is stored in private SharedPreferences by onAuthSucceeded, which also clears the
 * flag. Errors arrive through reportNetworkError, directly or through onNetworkError,
 * checkNetwork, onAuthFailed and handleException. Two listener lists hear of this: auth listeners
 * get each error and each successful sign-in, and network listeners get each switch between online
 * and offline. initialize must run first, because until then enabled is false and offline mode can
 * never start.
 */
package com.bridato.syncdrive.android.model.gui.nativeintegration;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.bridato.syncdrive.android.model.Constants;
import com.minonia.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Knows whether the app can reach the network, and runs offline mode: when the network fails and
 * a signed-in user's data is on the device, the app goes on read-only from that data, and comes
 * back online when authentication succeeds again. Listeners hear each change.
 */
@Singleton
public class OfflineModeManager {

    /** Hears that the app went offline or came back online. */
    public interface OnAppNetworkChangedListener {
        void onAppNetworkChanged();
    }

    /**
     * Preference file and key; the key is true once onAuthSucceeded has run, and reset removes it.
     */
    static final String PREFS_NAME = "offline_mode";
    static final String KEY_READ_ONLY_SAVED = "read_only_saved";

    private final Context context;
    private final Log log;
    private final SharedPreferences preferences;
    /**
     * Each list is guarded by its own monitor; callbacks always run on a copy taken under that
     * lock.
     */
    private final List<OnAppNetworkChangedListener> networkListeners = new ArrayList<OnAppNetworkChangedListener>();
    private final List<IntentActivityAuthListener> authListeners = new ArrayList<IntentActivityAuthListener>();
    /**
     * Written only by initialize; offline mode stays unavailable while it is false.
     */
    private boolean enabled;
    /**
     * Volatile, so threads that read it without a lock see the last value written.
     */
    private volatile boolean offlineModeActive;

    @Inject
    public OfflineModeManager(Context context, Log log) {
        this.context = context;
        this.log = log;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Clears the offline flag but keeps the saved sign-in, so data from an earlier session still
     * allows offline mode.
     */
    public void initialize(boolean enabled) {
        this.enabled = enabled;
        offlineModeActive = false;
    }

    /**
     * Drops every listener but leaves the flags and the saved preference as they are.
     */
    public void release() {
        synchronized (networkListeners) {
            networkListeners.clear();
        }
        synchronized (authListeners) {
            authListeners.clear();
        }
    }

    /**
     * After this, isOfflineModeAvailable is false until the next onAuthSucceeded; apply writes to
     * disk later, but later reads in this process already see the key removed.
     */
    public void reset() {
        offlineModeActive = false;
        preferences.edit().remove(KEY_READ_ONLY_SAVED).apply();
    }

    // The network.

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No ConnectivityManager or no active network both count as unavailable.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public boolean isNetworkUnavailable() {
        return !isNetworkAvailable();
    }

    /** True when the network can be used; otherwise, with notifyUser, the listeners hear of it. */
    public boolean checkNetwork(boolean notifyUser) {
        boolean available = isNetworkAvailable();
        // Example: no network and notifyUser true leads to reportNetworkError with an IOException,
        // which may start offline mode; with notifyUser false nothing is reported.
        if (!available && notifyUser) {
            reportNetworkError(new IOException("no network"));
        }
        return available;
    }

    public boolean isOnline() {
        // Needs both the flag off and a network, so while offline mode is active this stays false
        // even after the network returns, until onAuthSucceeded clears the flag.
        return !offlineModeActive && isNetworkAvailable();
    }

    public boolean isOffline() {
        return !isOnline();
    }

    // Offline mode.

    public boolean isEnabled() {
        // isEnabled, isOfflineModeEnabled, isOfflineModeSupported and isOfflineFeatureEnabled all
        // return this same flag.
        return enabled;
    }

    public boolean isOfflineModeEnabled() {
        return enabled;
    }

    public boolean isOfflineModeSupported() {
        return enabled;
    }

    public boolean isOfflineFeatureEnabled() {
        return enabled;
    }

    public boolean isOfflineSwitchEnabled() {
        return enabled && isReadOnlyModeSaved();
    }

    /** True when offline mode could start now: it is enabled and a user's data is on the device. */
    public boolean isOfflineModeAvailable() {
        return enabled && isLocalDataReady();
    }

    public boolean isOfflineModeActive() {
        return offlineModeActive;
    }

    public boolean isOfflineMode() {
        return offlineModeActive;
    }

    public boolean getOfflineMode() {
        return offlineModeActive;
    }

    public boolean getOfflineStatus() {
        return offlineModeActive;
    }

    public boolean isReadOnlyMode() {
        return offlineModeActive;
    }

    /** True once a sign-in has succeeded on this device, so that its data can be read offline. */
    public boolean isReadOnlyModeSaved() {
        return preferences.getBoolean(KEY_READ_ONLY_SAVED, false);
    }

    public boolean isLocalDataReady() {
        return isReadOnlyModeSaved();
    }

    public boolean shouldShowMessageBoard() {
        return offlineModeActive;
    }

    public boolean shouldWaitForAuth() {
        return !offlineModeActive;
    }

    /** The drawer waits for the configuration until a sign-in on this device has brought it. */
    public boolean isConfigRequired() {
        // Example: first run, not offline and nothing saved gives true; once a sign-in is saved,
        // or while offline, it gives false.
        return !offlineModeActive && !isReadOnlyModeSaved();
    }

    // Events.

    public void onAuthSucceeded() {
        // Saved before any listener is called, so a callback that asks isOfflineModeAvailable
        // already sees true.
        preferences.edit().putBoolean(KEY_READ_ONLY_SAVED, true).apply();
        // Taken before the flag is cleared, so notifyAppOnline and the network listeners fire only
        // on the switch from offline to online.
        boolean wasOffline = offlineModeActive;
        offlineModeActive = false;
        for (IntentActivityAuthListener listener : authListenersCopy()) {
            if (!listener.isListening()) {
                continue;
            }
            listener.notifyNetworkConnected(Constants.AuthResponseStage.ALL_PASS);
            if (wasOffline) {
                listener.notifyAppOnline();
            }
        }
        if (wasOffline) {
            notifyNetworkChanged();
        }
    }

    public void onAuthFailed(Exception exception) {
        handleException(exception);
    }

    public void handleException(Exception exception) {
        // Reacts to an IOException or to one whose direct cause is an IOException; a null
        // exception or a deeper cause is ignored.
        if (exception instanceof IOException || (exception != null && exception.getCause() instanceof IOException)) {
            reportNetworkError(exception);
        }
    }

    public void onNetworkError(IOException exception) {
        reportNetworkError(exception);
    }

    /** A request failed for want of the network: offline mode starts when it can. */
    public void reportNetworkError(Exception exception) {
        // A null exception is logged with a null message and still handled.
        log.w("OfflineModeManager", "network error: %s", exception == null ? null : exception.getMessage());
        // Starts offline mode only once; network listeners are told before the auth listeners.
        if (!offlineModeActive && isOfflineModeAvailable()) {
            offlineModeActive = true;
            notifyNetworkChanged();
        }
        // Auth listeners hear of every error, even when offline mode did not start or was already
        // on.
        for (IntentActivityAuthListener listener : authListenersCopy()) {
            if (listener.isListening()) {
                listener.notifyNetworkError(exception);
            }
        }
    }

    // Listeners.

    public void addOnAppNetworkChangedListener(OnAppNetworkChangedListener listener) {
        synchronized (networkListeners) {
            // A listener added twice is kept once.
            if (!networkListeners.contains(listener)) {
                networkListeners.add(listener);
            }
        }
    }

    public void removeOnAppNetworkChangedListener(OnAppNetworkChangedListener listener) {
        synchronized (networkListeners) {
            networkListeners.remove(listener);
        }
    }

    public void addListener(IntentActivityAuthListener listener) {
        synchronized (authListeners) {
            if (!authListeners.contains(listener)) {
                authListeners.add(listener);
            }
        }
    }

    public void removeListener(IntentActivityAuthListener listener) {
        synchronized (authListeners) {
            authListeners.remove(listener);
        }
    }

    /**
     * Callbacks run on this copy outside the lock, so a listener may add or remove listeners while
     * being called.
     */
    private List<IntentActivityAuthListener> authListenersCopy() {
        synchronized (authListeners) {
            return new ArrayList<IntentActivityAuthListener>(authListeners);
        }
    }

    private void notifyNetworkChanged() {
        List<OnAppNetworkChangedListener> copy;
        synchronized (networkListeners) {
            copy = new ArrayList<OnAppNetworkChangedListener>(networkListeners);
        }
        for (OnAppNetworkChangedListener listener : copy) {
            listener.onAppNetworkChanged();
        }
    }
}
