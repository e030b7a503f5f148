/*
 * Cancel listener for the share screen's progress dialog. It cancels the running share task with
 * cancel(true) and clears the fragment's reference, so a second cancel finds nothing left to stop.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.content.DialogInterface;

/**
 * Cancelling the progress dialog cancels the share request it waits for.
 */
class ShareDetailFragment$3 implements DialogInterface.OnCancelListener
{
    final ShareDetailFragment fragment;

    ShareDetailFragment$3(ShareDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (this.fragment.shareTask != null) {
            this.fragment.shareTask.cancel(true);
            this.fragment.shareTask = null;
        }
    }
}
