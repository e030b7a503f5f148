/*
 * Runnable that shows the action button and, when the show_remaining_time boolean resource is true
 * and the view is bound, the remaining-time view.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;
import com.bridato.syncdrive.android.ui.R;

class UploadDownloadStatusActivityUtils$8 implements Runnable {
    UploadDownloadStatusActivityUtils utils;

    @Override
    public void run() {
        if (this.utils.activity != null) {
            this.utils.actionButton.setVisibility(View.VISIBLE);
            // A false flag leaves the remaining-time view's visibility as it was.
            if (this.utils.activity.getResources().getBoolean(R.bool.show_remaining_time) && this.utils.remainingTimeView != null) {
                this.utils.remainingTimeView.setVisibility(View.VISIBLE);
            }
        }
    }
}
