/*
 * bindViews builds it from the selected carrier's getForgotPasswordUrl. It shows the view only
 * when that URL is non-empty and R.bool.aw is true; otherwise both the view and its R.id.Y layout
 * are made invisible.
 */
package com.bridato.syncdrive.android.ui.atp;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.WebViewActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;

/**
 * Opens the carrier's forgot-password URL in WebViewActivity with the R.string.nC title.
 */
class AtpAuthActivity$8 extends ClickableSpan {
    final AtpAuthActivity activity;
    final String url;

    AtpAuthActivity$8(AtpAuthActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View textView) {
        try {
            String linkToUse;
            if (this.url.startsWith("http")) {
                linkToUse = this.url;
            } else {
                linkToUse = "http://" + this.url;
            }
            Intent webViewIntent = new Intent(this.activity, WebViewActivity.class);
            webViewIntent.putExtra(WebViewFragment.webViewTitleKey, this.activity.getString(R.string.nC));
            webViewIntent.putExtra(WebViewFragment.webViewUrlKey, linkToUse);
            webViewIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Set before starting, so webViewOpened stays true for onDestroy even if startActivity
            // throws.
            this.activity.webViewOpened = true;
            this.activity.startActivity(webViewIntent);
        } catch (Exception e) {
        }
    }
}
