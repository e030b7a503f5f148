/*
 * Click handler that reports acceptance to the listener passed to its constructor.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.view.View;

import com.bridato.syncdrive.android.ui.permission.listeners.PermissionsDialogListener;

class PermissionsDenyDialog$9 implements View.OnClickListener {
    final PermissionsDenyDialog dialog;
    final PermissionsDialogListener listener;

    PermissionsDenyDialog$9(PermissionsDenyDialog dialog, PermissionsDialogListener permissionsDialogListener) {
        this.dialog = dialog;
        listener = permissionsDialogListener;
    }

    @Override
    public void onClick(View v) {
        // A null listener from the constructor turns the click into a no-op instead of a
        // NullPointerException.
        if (listener != null) {
            listener.onPermissionsAccepted();
        }
    }
}
