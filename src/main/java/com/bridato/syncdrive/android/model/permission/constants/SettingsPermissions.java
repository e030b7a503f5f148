/*
 * Holds two fixed permission groups and a mutable, serializable list of permissions collected at
 * run time. The fixed groups are storage, as mandatory, and contacts plus SMS and MMS, as
 * optional. addPermission appends names without duplicates. getAllPermissions and
 * getRequiredPermissionsCount report that list, and clear empties it. The fixed groups are static,
 * so clear and addPermission never change them.
 */
package com.bridato.syncdrive.android.model.permission.constants;

import android.Manifest;
import android.annotation.SuppressLint;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SettingsPermissions implements Permissions, Serializable {

    @SuppressLint("InlinedApi")
    private static final String[] mandatoryPermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    @SuppressLint("InlinedApi")
    private static final String[] optionalPermissions = new String[] {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS,
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.RECEIVE_SMS
    };

    /**
     * Public and mutable, so callers can change it directly without the duplicate check in
     * addPermission; it is the only field serialized.
     */
    public List<String> allPermissions = new ArrayList<String>();

    public void clear() {
        allPermissions.clear();

    }

    public int getRequiredPermissionsCount() {
        return allPermissions.size();
    }

    /**
     * Keeps insertion order and skips names already present, including repeats within one call:
     * addPermission(A, B, A) on an empty list leaves [A, B].
     */
    public void addPermission(String... newPermissions) {
        for (String permission : newPermissions) {
            if (!allPermissions.contains(permission)) {
                allPermissions.add(permission);
            }
        }
    }

    @Override
    public String[] getAllPermissions() {
        // Returns a new array each call, so writes to it do not reach the list.
        return allPermissions.toArray(new String[allPermissions.size()]);
    }

    @Override
    public String[] getMandatoryPermissions() {
        // Returns the static array itself, not a copy, so a change made by one caller is seen by
        // every instance.
        return mandatoryPermissions;
    }

    @Override
    public String[] getOptionalPermissions() {
        return optionalPermissions;
    }

}
