/*
 * Handles a failed share request on the UI thread. It first dismisses the fragment's progress
 * dialog for the given activity, then shows the error's message in a short toast made by the
 * fragment's toast factory.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.minonia.cloudshare.ShareModelException;

/**
 * A failed share request, on the UI thread: the progress dialog goes and the error's message shows.
 */
class ShareDetailFragment$4 implements Runnable
{
    final ShareDetailFragment fragment;
    final Activity activity;
    final ShareModelException error;

    ShareDetailFragment$4(ShareDetailFragment fragment, Activity activity, ShareModelException error) {
        this.fragment = fragment;
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        this.fragment.mDialogFactory.dismissOnUiThread(this.activity, this.fragment.dialog);
        String message = this.error.getMessage();
        // An error with a null or empty message shows no toast, so only the dialog goes.
        if (!TextUtils.isEmpty(message)) {
            this.fragment.mToastFactory.makeText(message, Toast.LENGTH_SHORT).show();
        }
    }
}
