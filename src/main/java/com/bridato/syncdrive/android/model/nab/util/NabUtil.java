package com.bridato.syncdrive.android.model.nab.util;

import javax.inject.Inject;

import android.database.Cursor;

public class NabUtil {

    @Inject
    public NabUtil() {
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
    public Object getAdapterTypeForSearch() {
        return null;
    }
    public void updateGoolgeEnpointSettings(int arg0) {
        
    }
    public boolean isGoogleEndPointProvisioned() {
        return false;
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
