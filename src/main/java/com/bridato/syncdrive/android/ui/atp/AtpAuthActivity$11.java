/*
 * Click span that opens a page in WebViewActivity titled with R.string.nC, using primaryUrl unless
 * it is null or empty and fallbackUrl otherwise. bindViews passes the R.string.az text as
 * primaryUrl and the text between the @@ tokens of R.string.db as fallbackUrl.
 */
package com.bridato.syncdrive.android.ui.atp;

import android.content.Intent;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.WebViewActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;

class AtpAuthActivity$11 extends ClickableSpan {
    final AtpAuthActivity activity;
    final String primaryUrl;
    final String fallbackUrl;

    AtpAuthActivity$11(AtpAuthActivity activity, String primaryUrl, String fallbackUrl) {
        this.activity = activity;
        this.primaryUrl = primaryUrl;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void onClick(View textView) {
        try {
            String linkToUse;
            if (!TextUtils.isEmpty(this.primaryUrl)) {
                linkToUse = this.primaryUrl;
            } else {
                linkToUse = this.fallbackUrl;
            }
            if (!linkToUse.startsWith("http")) {
                linkToUse = "http://" + linkToUse;
            }
            Intent webViewIntent = new Intent(this.activity, WebViewActivity.class);
            webViewIntent.putExtra(WebViewFragment.webViewTitleKey, this.activity.getString(R.string.nC));
            webViewIntent.putExtra(WebViewFragment.webViewUrlKey, linkToUse);
            // Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS keeps the page out of recents. Failures are
            // swallowed.
            webViewIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            this.activity.webViewOpened = true;
            this.activity.startActivity(webViewIntent);
        } catch (Exception e) {
        }
    }
}
