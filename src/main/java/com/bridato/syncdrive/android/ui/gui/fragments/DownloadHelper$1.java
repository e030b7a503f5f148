package com.bridato.syncdrive.android.ui.gui.fragments;

import android.widget.Toast;

/**
 * Shows a download message on the main looper; a server error gets the warning screen as well.
 */
class DownloadHelper$1 implements Runnable {

    final DownloadHelper helper;
    final int messageResId;
    final boolean isServerError;

    DownloadHelper$1(DownloadHelper helper, int messageResId, boolean isServerError) {
        this.helper = helper;
        this.messageResId = messageResId;
        this.isServerError = isServerError;
    }

    @Override
    public void run() {
        this.helper.toastFactory.makeToast(this.helper.context.getString(this.messageResId), Toast.LENGTH_LONG).show();
        if (this.isServerError) {
            this.helper.warningFactory.showWarningInNewTask(this.helper.context, "err_file_could_not_be_downloaded");
        }
    }
}
