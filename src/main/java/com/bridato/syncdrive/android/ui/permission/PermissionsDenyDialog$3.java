/*
 * Click handler that forwards a tap to the listener's onPermissionsAccepted, and does nothing
 * while no listener has been set.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.view.View;

import com.bridato.syncdrive.android.ui.permission.listeners.PermissionsDialogListener;

class PermissionsDenyDialog$3 implements View.OnClickListener {
    PermissionsDialogListener listener;

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onPermissionsAccepted();
        }
    }
}
