package com.vallevel.api.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vallevel.api.ApiInstanceKey;

/**
 * Delivers the device service's API events ("send_api_event" with the API's key in "api.key") to
 * that API.
 */
public class APIReceiver extends BroadcastReceiver {

    public static final String EXTRA_API_KEY = "api.key";

    final DefaultApiLauncher launcher;

    public APIReceiver(DefaultApiLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String key = intent.getStringExtra(EXTRA_API_KEY);
        if (key == null || DefaultApiLauncher.launcherInstances == null) {
            return;
        }
        try {
            IApiInstance instance = DefaultApiLauncher.launcherInstances.get(ApiInstanceKey.valueOf(key));
            if (instance != null) {
                instance.onApiEvent(intent);
            }
        } catch (IllegalArgumentException e) {
            // an API this launcher does not know
        }
    }
}
