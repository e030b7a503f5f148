/*
 * Runnable that shows the activity's progress dialog with a fixed string resource;
 * addMembersToGroupspace posts it before it builds the member list.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import com.bridato.syncdrive.android.ui.R;

class GroupspaceCreateActivity$13 implements Runnable {
    final GroupspaceCreateActivity activity;

    GroupspaceCreateActivity$13(GroupspaceCreateActivity activity) { this.activity = activity; }

    @Override
    public void run() {
        activity.showProgress(activity.getString(R.string.hH));
    }
}
