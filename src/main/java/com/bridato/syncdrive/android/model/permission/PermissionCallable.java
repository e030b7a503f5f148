package com.bridato.syncdrive.android.model.permission;

/**
 * Work that needs permissions: PermissionManager asks for the permissions of getRequest, then calls
 * onPermissionsHandled once the user answered, whether or not they were granted.
 */
public abstract class PermissionCallable {

    public abstract PermissionRequest getRequest();

    public abstract void onPermissionsHandled();
}
