/*
 * Runnable that setVisible posts: it hides the action button, makes remainingTimeView INVISIBLE so
 * its layout space is kept, then calls onShow, which hides the queue status view.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;

class UploadDownloadStatusActivityUtils$9 implements Runnable {
    final UploadDownloadStatusActivityUtils utils;

    UploadDownloadStatusActivityUtils$9(UploadDownloadStatusActivityUtils uploadDownloadStatusActivityUtils) {
        this.utils = uploadDownloadStatusActivityUtils;
    }

    @Override
    public void run() {
        if (this.utils.activity != null) {
            // setVisible posts this only after finding a non-null button.
            this.utils.actionButton.setVisibility(View.GONE);
            if (this.utils.remainingTimeView != null) {
                this.utils.remainingTimeView.setVisibility(View.INVISIBLE);
            }
            this.utils.onShow();
        }
    }
}
