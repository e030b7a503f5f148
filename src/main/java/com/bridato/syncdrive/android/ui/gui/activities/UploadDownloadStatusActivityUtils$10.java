/*
 * Runnable that resolveMessage posts for mode 0: it looks up the percent text view in the host,
 * caches it in percentView and clears its text.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

class UploadDownloadStatusActivityUtils$10 implements Runnable {
    final UploadDownloadStatusActivityUtils utils;

    UploadDownloadStatusActivityUtils$10(UploadDownloadStatusActivityUtils uploadDownloadStatusActivityUtils) {
        this.utils = uploadDownloadStatusActivityUtils;
    }

    @Override
    public void run() {
        if (this.utils.activity != null) {
            // The lookup repeats on each run, so the view of the current host replaces any cached
            // one.
            this.utils.percentView = (TextView) this.utils.activity.findViewById(R.id.percent_text);
            if (this.utils.percentView != null) {
                this.utils.percentView.setText("");
            }
        }
    }
}
