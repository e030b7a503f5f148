package com.bridato.syncdrive.android.ui.webauth;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;

/**
 * The carrier's web sign-in page. It opens the login URL with the client id, the redirect URI,
 * the language and the scopes, and catches the redirect: an "error" parameter is reported as a
 * status, otherwise the "lcid" and "code" parameters are handed on as the credentials.
 */
public class WebFragment extends Fragment {

    /**
     * The sign-in activity hosting the page.
     */
    public interface Callback {
        boolean onStatusChanged(String error);

        boolean onCredentialsReceived(String userName, String password);

        void onBackOrClose(boolean shouldClose);
    }

    private WebView webView;
    private Callback callback;
    private ConnectivityState connectivityState;
    String redirectUri;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof Callback) {
            callback = (Callback) activity;
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(inflater.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleRedirect(url);
            }
        });
        return webView;
    }

    public final void setConnectivityState(ConnectivityState connectivityState) {
        this.connectivityState = connectivityState;
    }

    public final void startLogin(String loginUrl, String redirectUri, int clientId, String language, String[] scopes) {
        this.redirectUri = redirectUri;
        if (connectivityState != null && connectivityState.getNetworkType() < 0) {
            if (callback != null) {
                callback.onStatusChanged("network_unavailable");
            }
            return;
        }
        Uri uri = Uri.parse(loginUrl).buildUpon()
                .appendQueryParameter("client_id", String.valueOf(clientId))
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", "code")
                .appendQueryParameter("lang", language)
                .appendQueryParameter("scope", TextUtils.join(" ", scopes))
                .build();
        if (webView != null) {
            webView.loadUrl(uri.toString());
        }
    }

    /**
     * Returns true for the redirect URI, which the page must not load.
     */
    final boolean handleRedirect(String url) {
        if (redirectUri == null || url == null || !url.startsWith(redirectUri)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (callback != null) {
            String error = uri.getQueryParameter("error");
            if (!TextUtils.isEmpty(error)) {
                callback.onStatusChanged(error);
            } else {
                callback.onCredentialsReceived(uri.getQueryParameter("lcid"), uri.getQueryParameter("code"));
            }
        }
        return true;
    }

    /**
     * Back goes back in the page history while there is one.
     */
    public final boolean onKeyBack(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public final void clearHistory() {
        if (webView != null) {
            webView.clearHistory();
        }
    }
}
