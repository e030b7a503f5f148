package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.Dialog;
import android.view.View;

/**
 * Cancel in the custom size dialog: the size stays as it was.
 */
class GroupspaceCreateActivity$7 implements View.OnClickListener {
    final GroupspaceCreateActivity activity;
    final Dialog dialog;

    GroupspaceCreateActivity$7(GroupspaceCreateActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
