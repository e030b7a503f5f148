package com.bridato.syncdrive.android.model.gui.nativeintegration;

import com.bridato.syncdrive.android.ui.gui.activities.AbstractLauncherActivity;
import java.io.IOException;

public interface OfflineModeManager {
    void onNetworkError(IOException arg0);
    boolean isOffline();
    boolean isOnline();
    void initialize(boolean arg0);
    void release();
    boolean isOfflineModeActive();
    boolean isOfflineModeEnabled();
    boolean shouldShowMessageBoard();
    void addOnAppNetworkChangedListener(OnAppNetworkChangedListener arg0);
    void removeOnAppNetworkChangedListener(OnAppNetworkChangedListener arg0);
    boolean shouldWaitForAuth();
    void addListener(AbstractLauncherActivity arg0);
    void removeListener(AbstractLauncherActivity arg0);
    void reportNetworkError(Exception arg0);
    boolean isOfflineModeSupported();
    boolean isOfflineModeAvailable();
    boolean isOfflineSwitchEnabled();
    boolean isConfigRequired();
    boolean isOfflineFeatureEnabled();
    boolean isOfflineMode();
    boolean getOfflineStatus();
    boolean isReadOnlyModeSaved();
    boolean isLocalDataReady();
    void onAuthSucceeded();
    void onAuthFailed(Exception arg0);
    boolean isReadOnlyMode();
    void reset();
    boolean isNetworkAvailable();
    boolean checkNetwork(boolean arg0);
    void handleException(Exception arg0);
    boolean isEnabled();
    Object getOfflineMode();
    boolean isNetworkUnavailable();

    interface OnAppNetworkChangedListener {
    }
}
