package com.minonia.cloudsdk.utils;

import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;

/** Where the SNC configuration is downloaded from: the app configuration's sncConfigUrl. */
public class PreferencesEndPoint {
    private final ApiConfigManager apiConfigManager;

    public PreferencesEndPoint(ApiConfigManager apiConfigManager) {
        this.apiConfigManager = apiConfigManager;
    }

    public String getUrl() {
        return apiConfigManager.getSncConfigUrl();
    }
}
