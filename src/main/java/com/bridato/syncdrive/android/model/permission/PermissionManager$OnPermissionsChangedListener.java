package com.bridato.syncdrive.android.model.permission;

/**
 * Registered with PermissionManager to be told when the app's permissions changed.
 */
public interface PermissionManager$OnPermissionsChangedListener {

    void onPermissionsChanged();
}
