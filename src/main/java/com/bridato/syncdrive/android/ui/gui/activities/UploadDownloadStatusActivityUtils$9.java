package com.bridato.syncdrive.android.ui.gui.activities;

class UploadDownloadStatusActivityUtils$9 implements Runnable {
    final UploadDownloadStatusActivityUtils utils;

    UploadDownloadStatusActivityUtils$9(UploadDownloadStatusActivityUtils uploadDownloadStatusActivityUtils) {
        this.utils = uploadDownloadStatusActivityUtils;
    }

    @Override
    public void run() {
        if (this.utils.activity != null) {
            this.utils.actionButton.setVisibility(8);
            if (this.utils.remainingTimeView != null) {
                this.utils.remainingTimeView.setVisibility(4);
            }
            this.utils.onShow();
        }
    }
}
