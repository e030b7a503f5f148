/*
 * Runnable that setIconResource posts; it applies the captured visibility to remainingTimeView and
 * does nothing when no host or view is bound.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

class UploadDownloadStatusActivityUtils$12 implements Runnable {
    /**
     * Captured on the calling thread and applied later on the UI thread.
     */
    final int visibility;
    final UploadDownloadStatusActivityUtils utils;

    UploadDownloadStatusActivityUtils$12(UploadDownloadStatusActivityUtils uploadDownloadStatusActivityUtils, int visibility) {
        this.utils = uploadDownloadStatusActivityUtils;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        if (this.utils.activity != null && this.utils.remainingTimeView != null) {
            this.utils.remainingTimeView.setVisibility(this.visibility);
        }
    }
}
