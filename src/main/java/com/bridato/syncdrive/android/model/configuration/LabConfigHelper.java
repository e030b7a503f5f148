package com.bridato.syncdrive.android.model.configuration;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The lab (set of servers) chosen on the debug lab screen, kept for the next session: its name,
 * configuration (SNC) address, base address and analytics key. Nothing is chosen until that screen
 * applies one.
 */
@Singleton
public class LabConfigHelper {

    private final SharedPreferences preferences;

    @Inject
    public LabConfigHelper(Context context) {
        this.preferences = context.getSharedPreferences("lab_config", Context.MODE_PRIVATE);
    }

    /** The chosen lab's configuration address, or null for the built-in configuration. */
    public String getLabConfig() {
        return preferences.getString("snc_url", null);
    }

    public String getBaseUrl() {
        return preferences.getString("base_url", null);
    }

    /** The name of the lab last applied. */
    public String getLastConfigurationPerformed() {
        return preferences.getString("name", null);
    }

    public String getCountlyKey() {
        return preferences.getString("countly_key", null);
    }

    public void setLabConfig(String name, String sncUrl, String baseUrl, String countlyKey) {
        preferences.edit().putString("name", name).putString("snc_url", sncUrl).putString("base_url", baseUrl)
                .putString("countly_key", countlyKey).commit();
    }
}
