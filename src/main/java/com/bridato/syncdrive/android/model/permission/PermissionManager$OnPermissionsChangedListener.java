package com.bridato.syncdrive.android.model.permission;


public interface PermissionManager$OnPermissionsChangedListener {
}
