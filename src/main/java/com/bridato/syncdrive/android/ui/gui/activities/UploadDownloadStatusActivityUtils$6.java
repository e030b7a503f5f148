/*
 * Runnable that setMessage posts: it top-aligns fileProgressView and, for a non-empty message,
 * writes the text and makes the view visible.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.Gravity;
import android.view.View;

class UploadDownloadStatusActivityUtils$6 implements Runnable {
    final UploadDownloadStatusActivityUtils utils;
    final String message;

    UploadDownloadStatusActivityUtils$6(UploadDownloadStatusActivityUtils uploadDownloadStatusActivityUtils, String message) {
        this.utils = uploadDownloadStatusActivityUtils;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.utils.activity != null && this.utils.fileProgressView != null) {
            // Gravity is set before the empty check, so an empty message still top-aligns the view
            // but leaves its text and visibility unchanged.
            this.utils.fileProgressView.setGravity(Gravity.TOP);
            if (this.message == null || this.message.length() <= 0) {
                return;
            }
            this.utils.fileProgressView.setText(this.message);
            this.utils.fileProgressView.setVisibility(View.VISIBLE);
        }
    }
}
