package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.DialogInterface;

/**
 * "No members" question, answered no: nothing is created and the user can add members.
 */
class GroupspaceCreateActivity$9 implements DialogInterface.OnClickListener {
    final GroupspaceCreateActivity activity;

    GroupspaceCreateActivity$9(GroupspaceCreateActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
