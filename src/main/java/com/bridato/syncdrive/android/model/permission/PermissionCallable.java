package com.bridato.syncdrive.android.model.permission;


public class PermissionCallable {
    public PermissionRequest getPermissionRequest() {
        return null;
    }
}
