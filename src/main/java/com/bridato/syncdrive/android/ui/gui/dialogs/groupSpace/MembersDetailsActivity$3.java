/*
 * Finishes the members screen when its progress dialog is cancelled, so the user is never left on
 * a screen whose loading was dropped.
 */
package com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog leaves the members screen.
 */
class MembersDetailsActivity$3 implements DialogInterface.OnCancelListener {
    final MembersDetailsActivity activity;

    MembersDetailsActivity$3(MembersDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // finish() ends the activity; any callback still on its way can then arrive after the
        // screen has gone.
        activity.finish();
    }
}
