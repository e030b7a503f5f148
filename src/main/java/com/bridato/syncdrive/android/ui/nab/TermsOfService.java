/*
 * Shows the terms of service in a WebView once the global config has been downloaded. onCreate
 * sets up the action bar, turns on the progress spinner, enables JavaScript and keeps navigation
 * inside the WebView, then starts the config download task with mHandler. The task reports back
 * through ConfigHandler messages: what 0 loads the terms URL from mApiConfigManager, and what 1
 * hides the spinner and shows an error dialog whose OK button finishes the activity. The spinner
 * is also cleared whenever a page finishes loading.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.nab.util.AsyncTaskHandler;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactory;
import com.bridato.syncdrive.android.ui.nab.util.NabCustomAlertDialogBuilder;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class TermsOfService extends NabBaseActivity {


    WebView mWebView;

    @Inject
    AsyncTaskHandler mAsyncTaskHandler;

    @Inject
    DownloadGlobalConfigTaskFactory mDownloadGlobalConfigTaskFactory;

    /**
     * Created with the activity and given to the download task; it holds the activity only weakly.
     */
    private final ConfigHandler mHandler = new ConfigHandler(this);

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setLogo(R.drawable.action_bar_logo);
            actionBar.setHomeAsUpIndicator(null);
            actionBar.setTitle(R.string.terms_of_service_title);
        }
        setContentView(R.layout.terms_of_service);
        // Stays on until a page finishes loading or the download failure path turns it off.
        setProgressBarIndeterminateVisibility(true);

        mWebView = (WebView)this.findViewById(R.id.terms_of_service_web_view);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebClient());

        // Must come after mWebView is set, because a success message loads the URL into it.
        mAsyncTaskHandler.executeAsyncTask(mDownloadGlobalConfigTaskFactory.newDownloadGlobalConfigTask(mHandler));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class WebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is loaded in this same WebView, and returning true stops the system from
            // handling the URL elsewhere.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            setProgressBarIndeterminateVisibility(false);
        }
    }

    private static class ConfigHandler extends Handler {

        /**
         * A weak reference, so a late message does not keep a finished activity alive; if it has
         * been collected, the message is dropped.
         */
        private final WeakReference<TermsOfService> serviceRef;

        ConfigHandler(final TermsOfService service) {
           serviceRef = new WeakReference<TermsOfService>(service);
        }

        @Override
        public void handleMessage(Message msg) {
            final TermsOfService service = serviceRef.get();
            if(service != null) {
                // Any what value other than 0 or 1 is ignored.
                switch (msg.what) {
                    case 0: // terms and conditions URL available
                        // If either reference is null, no URL is loaded and the spinner stays on.
                        if (service.mWebView!= null && service.mApiConfigManager != null) {
                            service.mWebView.loadUrl(service.mApiConfigManager.getTermsAndConditionsUrl());
                        }
                        break;
                    case 1: // config download failed
                        // runOnUiThread runs the block at once when already on the UI thread,
                        // otherwise it posts it.
                        service.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                service.setProgressBarIndeterminateVisibility(false);
                                TextView baseView = new TextView(service.getApplicationContext());
                                baseView.setPadding(20, 15, 20, 15);
                                baseView.setText(service.getString(R.string.terms_of_service_load_error));

                                NabCustomAlertDialogBuilder builderSingle = new NabCustomAlertDialogBuilder(service);
                                builderSingle.setTitle(R.string.terms_of_service_error_title);
                                builderSingle.setView(baseView);
                                builderSingle.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Closes the screen after the error, since there is
                                        // nothing to show.
                                        service.finish();
                                    }
                                });
                                // Touching outside the dialog does not close it, so the OK button
                                // is the normal way out.
                                builderSingle.setCanceledOnTouchOutside(false);
                                builderSingle.show();
                            }
                        });
                        break;
                }
            }
        }

    }

    @Override
    public void initView() {
    }
}
