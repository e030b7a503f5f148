package com.bridato.syncdrive.android.model.nab.util;

import javax.inject.Inject;

import android.content.Context;
import android.database.Cursor;

import com.torsavio.android.sync.provider.Settings;

public class NabUtil {

    private final Context context;

    @Inject
    public NabUtil(Context context) {
        this.context = context;
    }
    public boolean isMDNChangeDetected() {
        return false;
    }
    public String getDeviceMdn() {
        return null;
    }
    public boolean isStateProvisioned() {
        return false;
    }
    public boolean isStateProvisioningError() {
        return false;
    }
    public boolean isStateProvisioningInProgress() {
        return false;
    }
    public Object getNabPreferences() {
        return null;
    }
    /** What a contacts search looks through: the cloud contacts ("groups" would search the groups). */
    public Object getAdapterTypeForSearch() {
        return "contacts";
    }

    /** Keeps whether the Google contacts endpoint is provisioned (1) or not (0) in the settings table. */
    public void updateGoolgeEnpointSettings(int provisioned) {
        Settings.createOrUpdateSetting(context.getContentResolver(), "google.endpoint.provisioned", provisioned);
    }

    public boolean isGoogleEndPointProvisioned() {
        Integer provisioned = Settings.SettingsTable.getIntSetting(context.getContentResolver(), "google.endpoint.provisioned");
        return provisioned != null && provisioned == 1;
    }
    public String getProfileContactId() {
        return null;
    }
    public void updateBuddySyncStatus(boolean arg0) {
        
    }
    public Cursor getProfileDataExistWithDirtyFlag() {
        return null;
    }
    public String getBuddyProfileMobileNumber(String profileContactId) {
        return null;
    }
}
