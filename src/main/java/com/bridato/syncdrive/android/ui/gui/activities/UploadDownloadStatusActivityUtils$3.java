/*
 * Runnable that showDialogById posts. After the same view copy as the progress Runnables, it
 * decides whether the transfer is finished by combining the stored percentage with this screen's
 * queue state. A finished transfer hides the action button, hides the queue status view and may
 * finish the host; an unfinished one keeps the button visible. refresh runs last in both cases so
 * the status view matches the button's new visibility.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.text.TextUtils;
import android.view.View;

class UploadDownloadStatusActivityUtils$3 implements Runnable {
    final UploadDownloadStatusActivityUtils utils;

    UploadDownloadStatusActivityUtils$3(UploadDownloadStatusActivityUtils uploadDownloadStatusActivityUtils) {
        this.utils = uploadDownloadStatusActivityUtils;
    }

    @Override
    public void run() {
        int queueState = 0;
        if (this.utils.activity != null) {
            if (this.utils.progressTextView != null) {
                this.utils.progressTextView.setText((CharSequence) this.utils.progressValues.get("progress text"));
            }
            if (this.utils.timeView != null && this.utils.getResultCode() != 0 && !TextUtils.isEmpty(this.utils.getLabel())) {
                this.utils.timeView.setText(this.utils.getLabel());
            }
            if (this.utils.fileProgressView != null) {
                this.utils.fileProgressView.setText((CharSequence) this.utils.progressValues.get("file content progress value"));
            }
            if (this.utils.remainingTimeView != null) {
                this.utils.remainingTimeView.setText((CharSequence) this.utils.progressValues.get("remaining_time"));
            }
            Integer num = (Integer) this.utils.progressValues.get("progress value");
            if (!(num == null || this.utils.progressBar == null)) {
                this.utils.progressBar.setProgress(num.intValue());
            }
            // An upload-status intent reads the upload queue's state flags; any other action reads
            // the download queue's pause reasons.
            if (UploadDownloadStatusActivityUtils.isActionMatch(".intent.action.UPLOAD_STATUS", this.utils.activity.getIntent())) {
                queueState = this.utils.uploadQueue.getStateFlags();
            } else {
                queueState = this.utils.downloadQueue.getPauseReasons();
            }
            boolean queueIdle = queueState == 0;
            if (num != null) {
                int intValue = num.intValue();
                // Finished means at least 100 and a zero queue state; for example 100 with state 4
                // still counts as unfinished and keeps the button.
                if (intValue < 100 || !queueIdle) {
                    if (this.utils.actionButton != null && this.utils.actionButton.getVisibility() != View.VISIBLE) {
                        this.utils.actionButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.utils.actionButton != null && this.utils.actionButton.getVisibility() != View.GONE) {
                        this.utils.actionButton.setVisibility(View.GONE);
                    }
                    this.utils.onShow();
                    this.utils.attachActivity(this.utils.activity);
                }
            }
            // Runs even when no percentage is stored, then using the button visibility left from
            // earlier.
            this.utils.refresh();
        }
    }
}
