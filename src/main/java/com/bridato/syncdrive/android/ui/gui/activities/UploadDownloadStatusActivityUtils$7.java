/*
 * Runnable that setTitleText posts. It shows the transfer title layout, fills its title and
 * subtitle views with the captured texts, and hides the separate title_text view so only one title
 * shows. Each view is looked up through the host at run time and skipped when missing.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.view.View;
import android.widget.TextView;

import com.bridato.syncdrive.android.ui.R;

class UploadDownloadStatusActivityUtils$7 implements Runnable {
    final CharSequence title;
    final String subtitle;
    final UploadDownloadStatusActivityUtils utils;

    UploadDownloadStatusActivityUtils$7(UploadDownloadStatusActivityUtils uploadDownloadStatusActivityUtils, CharSequence title, String subtitle) {
        this.utils = uploadDownloadStatusActivityUtils;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void run() {
        if (this.utils.activity != null) {
            View titleLayout = this.utils.activity.findViewById(R.id.transfer_title_layout);
            if (titleLayout != null) {
                titleLayout.setVisibility(View.VISIBLE);
                TextView titleTextView = (TextView) titleLayout.findViewById(R.id.transfer_title);
                if (titleTextView != null) {
                    titleTextView.setText(this.title);
                }
                TextView subtitleTextView = (TextView) titleLayout.findViewById(R.id.transfer_subtitle);
                if (subtitleTextView != null) {
                    subtitleTextView.setText(this.subtitle);
                }
            }
            // title_text is hidden even when the transfer layout is missing, which then leaves no
            // title on screen.
            View titleView = this.utils.activity.findViewById(R.id.title_text);
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
        }
    }
}
