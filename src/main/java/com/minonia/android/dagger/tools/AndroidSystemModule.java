/*
 * Maps a Context to the Android platform objects that an app injects. Most providers take the
 * Context from the including graph and return a system service, the resources or application info
 * from it. The UriMatcher, API level and Calendar providers need no Context. None carries a scope,
 * so every injection calls its method again.
 */
package com.minonia.android.dagger.tools;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import javax.inject.Named;

import dagger.Module;
import dagger.Provides;

import java.util.Calendar;

/**
 * Android's system services and platform values, taken from the Context that the including module
 * provides.
 */
@Module(library = true, complete = false)
public class AndroidSystemModule {

    @Provides
    Resources provideResources(Context context) {
        return context.getResources();
    }

    @Provides
    Configuration provideConfiguration(Context context) {
        // Reads the Configuration from the Context's Resources at injection time, so it reflects
        // what those Resources held at that moment.
        return context.getResources().getConfiguration();
    }

    @Provides
    ContentResolver provideContentResolver(Context context) {
        return context.getContentResolver();
    }

    /** An empty matcher for each content provider to register its own paths in. */
    @Provides
    android.content.UriMatcher provideUriMatcher() {
        // Passing NO_MATCH as the root's code makes the bare root URI report no match, just like
        // any URI whose path was never added.
        return new android.content.UriMatcher(android.content.UriMatcher.NO_MATCH);
    }

    @Provides
    PackageManager providePackageManager(Context context) {
        return context.getPackageManager();
    }

    @Provides
    AlarmManager provideAlarmManager(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Provides
    NotificationManager provideNotificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Provides
    PowerManager providePowerManager(Context context) {
        return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }

    @Provides
    TelephonyManager provideTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @Provides
    WifiManager provideWifiManager(Context context) {
        // Unlike the other services, this one is fetched from the application Context, not from
        // the injected Context itself (such as an Activity).
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    @Provides
    AudioManager provideAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    @Provides
    @Named("api-level")
    int provideApiLevel() {
        // This is the running device's API level, read without any Context. The int is boxed to
        // Integer under the api-level name.
        return Build.VERSION.SDK_INT;
    }

    @Provides
    ActivityManager provideActivityManager(Context context) {
        return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    @Provides
    ConnectivityManager provideConnectivityManager(Context context) {
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @Provides
    @Named("targetSdkVersion")
    int provideTargetSdkVersion(Context context) {
        // This is the level the app declares, which is separate from the device level given under
        // api-level. For example, an app targeting 28 on a level-33 device gets 28 here and 33
        // there.
        return context.getApplicationInfo().targetSdkVersion;
    }

    /** A fresh calendar at the current time for each request. */
    @Provides
    Calendar provideCalendar() {
        return Calendar.getInstance();
    }
}
