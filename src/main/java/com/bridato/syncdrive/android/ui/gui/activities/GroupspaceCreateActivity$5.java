package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.DialogInterface;

/**
 * The size dialog's confirm button: the size picked in the list stands, and the dialog closes.
 */
class GroupspaceCreateActivity$5 implements DialogInterface.OnClickListener {
    final GroupspaceCreateActivity activity;

    GroupspaceCreateActivity$5(GroupspaceCreateActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.onClick(dialog, which);
    }
}
