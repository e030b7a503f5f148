/*
 * Click handler that shows the all-permissions-denied dialog for the stored activity and listener;
 * dialog must be assigned before any click reaches it.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.app.Activity;
import android.view.View;

import com.bridato.syncdrive.android.ui.permission.listeners.PermissionsDialogListener;

class PermissionsDenyDialog$5 implements View.OnClickListener {
    PermissionsDenyDialog dialog;
    Activity activity;
    PermissionsDialogListener listener;

    @Override
    public void onClick(View v) {
        this.dialog.showAllPermissionsDenied(activity, listener);
    }
}
