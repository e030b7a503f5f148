package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.DialogInterface;

/**
 * "No members" question, answered yes: the groupspace is created without members.
 */
class GroupspaceCreateActivity$10 implements DialogInterface.OnClickListener {
    final GroupspaceCreateActivity activity;

    GroupspaceCreateActivity$10(GroupspaceCreateActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.createGroupspace();
    }
}
