/*
 * Click handler that calls dialog.showPermissionsDenied with isMandatory true for the stored
 * activity and listener; dialog must be non-null when a click arrives.
 */
package com.bridato.syncdrive.android.ui.permission;

import android.app.Activity;
import android.view.View;

import com.bridato.syncdrive.android.ui.permission.listeners.PermissionsDialogListener;

class PermissionsDenyDialog$6 implements View.OnClickListener {
    PermissionsDenyDialog dialog;
    Activity activity;
    PermissionsDialogListener listener;

    @Override
    public void onClick(View v) {
        this.dialog.showPermissionsDenied(activity, listener, true);
    }
}
