package com.bridato.syncdrive.android.ui.gui.fragments;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.webkit.WebView;

import com.minonia.util.Log;

/**
 * Checks a page address off the UI thread and then loads it into the WebView; an address without
 * a scheme gets http://, and an empty or invalid one is not loaded.
 */
class WebViewUrlAsyncTask extends AsyncTask<Void, Void, String> {

    private final Log log;
    private final String url;
    private final WebView target;

    WebViewUrlAsyncTask(Log log, String url, WebView target) {
        this.log = log;
        this.url = url;
        this.target = target;
    }

    @Override
    protected String doInBackground(Void... params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String fullUrl = url.contains("://") ? url : "http://" + url;
        return URLUtil.isValidUrl(fullUrl) ? fullUrl : null;
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) {
            log.w("WebViewUrlAsyncTask", "not loaded: %s", url);
        } else if (target != null) {
            target.loadUrl(result);
        }
    }
}
