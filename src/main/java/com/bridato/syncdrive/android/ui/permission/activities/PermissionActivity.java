package com.bridato.syncdrive.android.ui.permission.activities;

import com.bridato.syncdrive.android.model.permission.constants.Permissions;

/**
 * The permission screen of the settings and backup screens: it asks for the permissions of the
 * data classes the user chose ("settings_permissions_data"), or else the common mandatory ones.
 */
public class PermissionActivity extends PermissionDialogActivity {

    @Override
    protected Permissions getPermissions() {
        Object settingsPermissions = getIntent().getSerializableExtra("settings_permissions_data");
        return settingsPermissions instanceof Permissions ? (Permissions) settingsPermissions : super.getPermissions();
    }

    /**
     * All the permissions of the chosen set, optional ones included.
     */
    @Override
    protected String[] getRequestedPermissions() {
        String[] requested = getIntent().getStringArrayExtra("requested_permissions");
        return requested != null ? requested : getPermissions().getAllPermissions();
    }
}
