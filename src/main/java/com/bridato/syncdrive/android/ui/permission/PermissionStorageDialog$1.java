/*
 * Positive-button listener for the storage permission dialog. When clicked, it passes the
 * mandatory permissions and request code it was built with to requestPermissionsIfMissing, using
 * the dialog's activity. It ignores which dialog and button fired it.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.content.DialogInterface;

class PermissionStorageDialog$1 implements DialogInterface.OnClickListener {
    final PermissionStorageDialog dialog;
    final String[] permissionsMandatory;
    final int requestCode;

    PermissionStorageDialog$1(final PermissionStorageDialog dialog, final String[] permissionsMandatory, final int requestCode) {
        this.dialog = dialog;
        this.permissionsMandatory = permissionsMandatory;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(final DialogInterface dialogInterface, final int which) {
        // The activity and manager are read from the dialog at click time, not when the listener
        // was built.
        this.dialog.permissionManager.requestPermissionsIfMissing(this.dialog.activity, this.permissionsMandatory, this.requestCode);
    }
}
