/*
 * Runnable that hideProgress posts: it looks up and caches the percent text view, then fills it
 * with the getCount string resource formatted with the threshold fraction as a whole percentage.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

class UploadDownloadStatusActivityUtils$11 implements Runnable {
    final UploadDownloadStatusActivityUtils utils;

    UploadDownloadStatusActivityUtils$11(UploadDownloadStatusActivityUtils uploadDownloadStatusActivityUtils) {
        this.utils = uploadDownloadStatusActivityUtils;
    }

    @Override
    public void run() {
        if (this.utils.activity != null) {
            this.utils.percentView = (TextView) this.utils.activity.findViewById(R.id.percent_text);
            if (this.utils.percentView != null) {
                // Example: a threshold fraction of 0.755 gives 75.5, which rounds to 76 and is
                // passed as the text "76".
                this.utils.percentView.setText(String.format(this.utils.resources.getString(this.utils.getCount()), new Object[]{Integer.toString(Math.round(this.utils.apiConfigManager.getThresholdFraction() * 100.0f))}));
            }
        }
    }
}
