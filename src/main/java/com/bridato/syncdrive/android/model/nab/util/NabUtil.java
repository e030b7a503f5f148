package com.bridato.syncdrive.android.model.nab.util;

import javax.inject.Inject;

import android.content.Context;
import android.database.Cursor;
import android.telephony.TelephonyManager;

import com.torsavio.android.sync.provider.ContactsCloud;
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
    /** The phone number of the device's line, or null when it is unknown or may not be read. */
    public String getDeviceMdn() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            return null;
        }
    }
    /** Provisioned once the settings' app.state is 1 (as GoogleAccountsReceiver reads it). */
    public boolean isStateProvisioned() {
        Integer state = Settings.SettingsTable.getIntSetting(context.getContentResolver(), "app.state");
        return state != null && state == 1;
    }
    public boolean isStateProvisioningError() {
        return false;
    }
    public boolean isStateProvisioningInProgress() {
        return false;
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
    /** The cloud contact that is the user's own profile (the last one marked so), or null. */
    public String getProfileContactId() {
        return lastValue(ContactsCloud.Contacts.CONTENT_URI, "_id", "is_default_profile=?", "1");
    }
    public void updateBuddySyncStatus(boolean enabled) {
        
    }
    public Cursor getProfileDataExistWithDirtyFlag() {
        return null;
    }
    /** The mobile number (phone type 2) of the profile contact, or null. */
    public String getBuddyProfileMobileNumber(String profileContactId) {
        return profileContactId == null ? null : lastValue(ContactsCloud.Data.CONTENT_URI, "data1",
                "contact_id=? AND mimetype=? AND data2=?", profileContactId, "vnd.vcast.cursor.item/phone_v2", "2");
    }

    private String lastValue(android.net.Uri uri, String column, String selection, String... args) {
        Cursor cursor = context.getContentResolver().query(uri, new String[] { column }, selection, args, null);
        String value = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                value = cursor.getString(0);
            }
            cursor.close();
        }
        return value;
    }
}
