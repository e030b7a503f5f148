package com.bridato.syncdrive.android.ui.util;

import android.content.DialogInterface;

/**
 * Cancel button of the delete and leave confirmations: it only closes the dialog.
 */
class GroupspaceOptionsHelper$3 implements DialogInterface.OnClickListener {
    final GroupspaceOptionsHelper outerHelper;

    GroupspaceOptionsHelper$3(GroupspaceOptionsHelper helper) {
        this.outerHelper = helper;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
