package com.minonia.cloudsdk.utils;

import android.content.Context;


/**
 * Where the SNC configuration is downloaded from: the "snc_config_url" system property when set
 * (tests and the stand-in server), otherwise the app's R.string.snc_config_url.
 */
public class PreferencesEndPoint {
    private final Context context;

    public PreferencesEndPoint(Context context) {
        this.context = context;
    }

    public String getUrl() {
        String override = System.getProperty("snc_config_url");
        if (override != null && !override.isEmpty()) {
            return override;
        }
        int id = context.getResources().getIdentifier("snc_config_url", "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }
}
