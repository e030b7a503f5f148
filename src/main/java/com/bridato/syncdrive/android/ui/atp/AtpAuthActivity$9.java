/*
 * bindViews creates it for the R.id.eL text only when buildAuthUrl returned a non-empty URL, and
 * hides that view when R.bool.aw is false.
 */
package com.bridato.syncdrive.android.ui.atp;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.WebViewActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;

/**
 * Opens the account URL from buildAuthUrl in WebViewActivity with the R.string.gV title.
 */
class AtpAuthActivity$9 extends ClickableSpan {
    final AtpAuthActivity activity;
    final String url;

    AtpAuthActivity$9(AtpAuthActivity activity, String url) {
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
            webViewIntent.putExtra(WebViewFragment.webViewTitleKey, this.activity.getString(R.string.gV));
            webViewIntent.putExtra(WebViewFragment.webViewUrlKey, linkToUse);
            webViewIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            // Set before starting, so a start that throws still leaves it true for onDestroy.
            this.activity.webViewOpened = true;
            this.activity.startActivity(webViewIntent);
        } catch (Exception e) {
        }
    }
}
