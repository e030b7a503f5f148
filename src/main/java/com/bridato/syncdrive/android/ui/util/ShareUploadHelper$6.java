/*
 * Shows a short toast with the given text. showToast posts it through runOnUiThread, so it runs on
 * the UI thread.
 */
package com.bridato.syncdrive.android.ui.util;

import android.widget.Toast;

class ShareUploadHelper$6 implements Runnable {
    final ShareUploadHelper helper;
    final String toastMsg;

    ShareUploadHelper$6(ShareUploadHelper helper, String toastMsg) {
        this.helper = helper;
        this.toastMsg = toastMsg;
    }

    @Override
    public void run() {
        this.helper.toastFactory.makeToast(this.toastMsg, Toast.LENGTH_SHORT).show();
    }
}
