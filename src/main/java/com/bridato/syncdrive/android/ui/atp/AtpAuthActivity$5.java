package com.bridato.syncdrive.android.ui.atp;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.WebViewActivity;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;

/**
 * Phone-layout account link. loadInWebView, taken from R.bool.K, picks the in-app WebView or an
 * external browser.
 */
class AtpAuthActivity$5 extends ClickableSpan {
    final AtpAuthActivity activity;
    final boolean loadInWebView;
    final String url;

    AtpAuthActivity$5(AtpAuthActivity activity, boolean loadInWebView, String url) {
        this.activity = activity;
        this.loadInWebView = loadInWebView;
        this.url = url;
    }

    @Override
    public void onClick(View textView) {
        if (this.loadInWebView) {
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
                // A failure to start is ignored.
                webViewIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                this.activity.webViewOpened = true;
                this.activity.startActivity(webViewIntent);
            } catch (Exception e) {
            }
        } else {
            // open the link in an external browser
            try {
                // If no app handles the VIEW intent, the exception is caught and nothing opens.
                // webViewOpened is set only once the start succeeds.
                Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
                browserIntent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                this.activity.startActivity(browserIntent);
                this.activity.webViewOpened = true;
            } catch (Exception e) {
                this.activity.mLog.e("AtpAuthActivity", "Could not open account link", e);
            }
        }
    }
}
