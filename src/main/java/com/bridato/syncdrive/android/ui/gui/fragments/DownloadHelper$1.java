package com.bridato.syncdrive.android.ui.gui.fragments;

import android.widget.Toast;

/**
 * Shows a download message on the main looper, as a toast. The flag (isServerError) tells no
 * failure apart, and is not read: the worker passes it with the message that a download is being
 * prepared (R.string.nn) as well; a file that fails to download gets its warning from its own
 * download action.
 */
class DownloadHelper$1 implements Runnable {

    final DownloadHelper helper;
    final int messageResId;

    DownloadHelper$1(DownloadHelper helper, int messageResId, boolean isServerError) {
        this.helper = helper;
        this.messageResId = messageResId;
    }

    @Override
    public void run() {
        this.helper.toastFactory.makeToast(this.helper.context.getString(this.messageResId), Toast.LENGTH_LONG).show();
    }
}
