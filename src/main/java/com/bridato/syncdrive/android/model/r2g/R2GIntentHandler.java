package com.bridato.syncdrive.android.model.r2g;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.minonia.util.Log;

/**
 * A start handed over by the carrier's setup app (R2G) carries a token: the receiver's handler
 * opens the app's launch screen with it, and the launch screen marks the start as an R2G launch,
 * which the data classes settings read (and clear) to show only their OK button.
 */
public class R2GIntentHandler {

    private static final String TAG = "R2GIntentHandler";
    static final String PREFERENCES = "r2g";
    static final String KEY_R2G_LAUNCH = "r2g_launch";
    static final String EXTRA_TOKEN = "token";

    private final Context context;
    private final Log log;
    private String appName;
    private String appVersion;
    private String packageName;
    private String launchActivity;

    public R2GIntentHandler(Context context, Log log) {
        this.context = context;
        this.log = log;
    }

    /** Called by the launch screen: a start with a token is an R2G launch. */
    public static void handleIntent(Activity activity, boolean hasToken) {
        if (hasToken) {
            setR2GLaunch(activity, true);
        }
    }

    public static boolean isR2GLaunch(Context context) {
        return context != null && context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
                .getBoolean(KEY_R2G_LAUNCH, false);
    }

    public static void setR2GLaunch(Context context, boolean r2gLaunch) {
        if (context != null) {
            context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE).edit()
                    .putBoolean(KEY_R2G_LAUNCH, r2gLaunch).apply();
        }
    }

    /** The settings screen is the setup app's to open; a handed-over start opens the launch screen. */
    public void setAppInfo(String appName, String appVersion, String packageName, String settingsActivity,
                           String launchActivity) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.packageName = packageName;
        this.launchActivity = launchActivity;
    }

    /** Opens the launch screen with the token that the setup app sent. */
    public void handleIntent(Intent intent) {
        String token = intent.getStringExtra(EXTRA_TOKEN);
        log.d(TAG, "R2G intent for %s %s, token given: %b", appName, appVersion, !TextUtils.isEmpty(token));
        if (!TextUtils.isEmpty(token) && launchActivity != null) {
            Intent launch = new Intent().setClassName(packageName, launchActivity)
                    .putExtra(EXTRA_TOKEN, token)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
        }
    }
}
