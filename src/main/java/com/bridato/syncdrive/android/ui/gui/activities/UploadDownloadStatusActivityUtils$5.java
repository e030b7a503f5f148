/*
 * Runnable that setMessageWithFlag posts: it centres fileProgressView's text vertically and shows
 * the message, with no effect when no host or view is bound.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.Gravity;

class UploadDownloadStatusActivityUtils$5 implements Runnable {
    final UploadDownloadStatusActivityUtils utils;
    final String message;

    UploadDownloadStatusActivityUtils$5(UploadDownloadStatusActivityUtils uploadDownloadStatusActivityUtils, String message) {
        this.utils = uploadDownloadStatusActivityUtils;
        this.message = message;
    }

    @Override
    public void run() {
        if (this.utils.activity != null && this.utils.fileProgressView != null) {
            // Gravity changes even for a null or empty message, and the earlier text then stays.
            this.utils.fileProgressView.setGravity(Gravity.CENTER_VERTICAL);
            if (this.message != null && this.message.length() > 0) {
                this.utils.fileProgressView.setText(this.message);
            }
        }
    }
}
