/*
 * Wraps the Adobe Mobile SDK to record named screen states. Both setEnabled(true) and configure()
 * must come before any track call sends anything, because trackState checks both flags.
 */
package com.bridato.syncdrive.android.model.analytics.adobe;

import android.content.Context;

import com.adobe.mobile.Analytics;
import com.adobe.mobile.Config;
import com.minonia.util.Log;

import javax.inject.Singleton;

@Singleton
public class AdobeAnalytics {

    private boolean enabled;

    private boolean configured;

    private final Log log;

    private final Context context;

    private static final String TAG = AdobeAnalytics.class.getSimpleName();

    public AdobeAnalytics(Log log, Context context) {
        this.log = log;
        this.context = context;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Sets up the SDK only on the first call made while enabled, then returns the configured flag;
     * setting enabled to false later does not reset it.
     */
    public final boolean configure() {
        if (enabled && !configured) {
            Config.setContext(context);
            Config.setDebugLogging(false);
            Config.collectLifecycleData();
            configured = true;
        }
        return configured;
    }

    /**
     * Does nothing if the class is disabled or not yet configured, so calls made before configure
     * are dropped, not queued.
     */
    private void trackState(String state) {
        if (enabled && configured) {
            // No context data is attached; only the state name is sent.
            Analytics.trackState(state, null);
        }
    }

    public final void trackSplashScreen() {
        trackState("SplashScreen");
    }

    public final void trackSettingsWhatToBackup() {
        trackState("SettingsWhatToBackup");
    }

    public final void trackGalleryLaunch() {
        trackState("GalleryLaunch");
    }

    public final void trackHomeScreen() {
        trackState("HomeScreen");
    }

    public final void trackLogout() {
        trackState("Logout");
    }
}
