package com.bridato.syncdrive.android.ui.util;

import android.content.DialogInterface;

/**
 * Cancel listener of the loading dialog: cancelling while the groupspaces load means no picker is
 * shown when they arrive.
 */
class ShareUploadHelper$3 implements DialogInterface.OnCancelListener {
    final ShareUploadHelper helper;

    ShareUploadHelper$3(ShareUploadHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        this.helper.awaitingGroupspacePick = false;
    }
}
