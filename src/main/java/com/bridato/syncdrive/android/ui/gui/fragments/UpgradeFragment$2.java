package com.bridato.syncdrive.android.ui.gui.fragments;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps every navigation inside the WebView, and finishes the activity when the redirect address
 * is reached.
 */
class UpgradeFragment$2 extends WebViewClient {
    final UpgradeFragment fragment;

    UpgradeFragment$2(UpgradeFragment fragment) {
        super();
        this.fragment = fragment;
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.fragment.hideProgress();
        // On a load error the page is hidden and the upgrade dialog is shown in its place.
        this.fragment.webView.setVisibility(View.GONE);
        this.fragment.showUpgradeDialog();
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL counts as the redirect only if it starts with the package name and contains
        // closeViewKey. Every other URL is loaded through loadUrl.
        if (!url.startsWith(this.fragment.mPackageNameHelper.getPackageName()) || !url.contains(WebViewFragment.closeViewKey)) {
            this.fragment.loadUrl(view, url);
        } else {
            Activity activity = this.fragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
        // Always true, so the WebView never loads a URL on its own.
        return true;
    }
}
