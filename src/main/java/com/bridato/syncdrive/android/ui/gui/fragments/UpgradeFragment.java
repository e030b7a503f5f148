/*
 * Shows the upgrade page in a WebView and handles its close redirect, the offline case and load
 * errors. onCreateView() picks the upgrade URL, using a carrier-specific one when a boolean
 * resource allows it. It fills the URL's ${...} placeholders from auth storage, the auth manager,
 * mApiConfigManager and the locale. It then loads the URL through loadUrl() if a mobile or Wi-Fi
 * connection exists; otherwise it refreshes the paging activity and opens a warning screen.
 * UpgradeFragment$2 routes later navigations back through loadUrl() and finishes the activity on
 * the redirect URL built here. On errors it hides the progress bar and WebView and calls
 * showUpgradeDialog().
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bridato.syncdrive.android.model.configuration.Client;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.paging.PagingActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.configs.carrier.CarrierDetails;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Implements View.OnClickListener so that the DialogButtons in the layout can refresh the paging
 * activity.
 */
public class UpgradeFragment extends AbstractBaseFragment implements View.OnClickListener {
    protected WebView webView = null;
    protected ProgressBar progressBar = null;
    /**
     * Set through setPagingActivity(). It is null-checked before each use, so while it is null the
     * offline refresh, the error dialog and button clicks do nothing.
     */
    PagingActivity pagingActivity = null;
    /**
     * Set to true only when the URL template contains ${token}, and nothing here sets it back to
     * false. While it is true, getToken() is called once more after the URL is built.
     */
    protected boolean needsToken = false;

    @Inject
    PackageNameHelper mPackageNameHelper;
    @Inject
    WifiStatusProvider mWifiStatusProvider;
    @Inject
    AuthenticationStorage mAuthenticationStorage;
    @Inject
    Client mClient;
    @Inject
    AuthenticationManager mAuthenticationManager;
    @Inject
    DialogFactory mDialogFactory;
    @Inject
    ActivityRuntimeState mActivityRuntimeState;

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // With no container nothing is inflated or loaded, and null is returned.
        if (container != null) {
            view = inflater.inflate(R.layout.df, null);

            progressBar = (ProgressBar) view.findViewById(R.id.jI);

            final DialogButtons buttons = (DialogButtons) view.findViewById(R.id.bM);
            if(buttons != null){
                buttons.setClickListener(this);
            }
            String url = mApiConfigManager.getUpgradeUrl();
            // The carrier override applies only when the boolean resource is true, the natco code
            // is non-empty, carrier details exist for it and their upgrade URL is non-empty. For
            // example, an empty natco keeps the URL from getUpgradeUrl().
            if (getResources().getBoolean(R.bool.aa)) {
                String natCode = mApiConfigManager.getNatco();
                if (!TextUtils.isEmpty(natCode)) {
                    CarrierDetails details = mApiConfigManager.getCarrierDetails(natCode);
                    if(null != details) {
                        String tmpUrl = details.getUpgradeUrl();
                        if (!TextUtils.isEmpty(tmpUrl)) {
                            url = tmpUrl;
                        }
                    }
                }
            }

            // Fill in the placeholders of the URL template
            if (url != null) {
                // String.replace swaps every occurrence. A null value becomes an empty string, so
                // the literal text "null" never reaches the URL. Values are URL-encoded; a user
                // name's @ stays as it is.
                url = url.replace("${lcid}", Uri.encode(emptyIfNull(mAuthenticationStorage.getLcid())));
                url = url.replace("${natco}", Uri.encode(emptyIfNull(mApiConfigManager.getNatco())));
                url = url.replace("${username}", Uri.encode(emptyIfNull(mAuthenticationStorage.getUsername()), "@"));
                url = url.replace("${language}", Uri.encode(emptyIfNull(Locale.getDefault().getLanguage())));
                if (url.contains("${token}")) {
                    needsToken = true;
                }
                // The argument is evaluated whatever the template holds. So getToken() runs here
                // for every non-null template, not only when ${token} is present.
                url = url.replace("${token}", Uri.encode(emptyIfNull(mAuthenticationManager.getToken())));
                String redirectUrl = mPackageNameHelper.getPackageName() + "://" + WebViewFragment.closeViewKey;
                url = url.replace("${redirect_url}", redirectUrl);
                url = url.replace("${cancel_url}", redirectUrl);
            }
            if (needsToken) {
                mAuthenticationManager.getToken();
            }
            webView = (WebView) view.findViewById(R.id.nl);
            WebSettings webSettings = webView.getSettings();
            // The user agent is replaced by the client's custom identifier, so pages see that
            // identifier instead of the default WebView agent.
            webSettings.setJavaScriptEnabled(true);
            webSettings.setUserAgentString(mClient.getCustomIdentifier());
            webView.setWebChromeClient(new WebChromeClient());
            // Set before any load, so errors and redirects on the first page already go through
            // UpgradeFragment$2.
            webView.setWebViewClient(new UpgradeFragment$2(this));

            // The progress bar is shown on both branches. On the load path, only
            // UpgradeFragment$2's error callback hides it here.
            showProgress();
            if (mWifiStatusProvider.isMobileOrWifiConnected()) {
                loadUrl(webView, url);
            } else {
                if (pagingActivity != null) {
                    pagingActivity.refreshPage();
                }
                // The warning screen starts only while the runtime state reports active. It
                // receives resource ids, not strings, under TITLE, HEAD and BODY; these are the
                // same three strings showUpgradeDialog() uses.
                if (mActivityRuntimeState.isActive()) {
                    final int WARNING_TITLE = R.string.tg;
                    final int WARNING_HEADER = R.string.tU;
                    final int WARNING_MESSAGE = R.string.tT;
                    final Bundle args = new Bundle();
                    args.putInt("TITLE", WARNING_TITLE);
                    args.putInt("HEAD", WARNING_HEADER);
                    args.putInt("BODY", WARNING_MESSAGE);
                    final Intent intentFromAndroid =
                            new Intent(getActivity(), WarningActivity.class);
                    intentFromAndroid.putExtras(args);
                    startActivity(intentFromAndroid);
                }
            }
        }
        return view;
    }

    public final void setPagingActivity(PagingActivity pagingActivity) {
        this.pagingActivity = pagingActivity;
    }

    /**
     * Returns true only for the back key when the WebView exists and has history, after stepping
     * back one page. Otherwise it returns false and does nothing, leaving the key to the caller.
     */
    public final boolean handleBackKey(int keyCode) {
        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && webView != null
                && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        return handled;
    }

    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }

    protected static void reset() {
        //No op
    }

    /**
     * The first load and each navigation routed by UpgradeFragment$2 go through a new
     * WebViewUrlAsyncTask, given mLog, the URL and the target view.
     */
    protected final void loadUrl(WebView target, String url) {
        new WebViewUrlAsyncTask(mLog, url, target).execute();
    }

    /**
     * Called from UpgradeFragment$2 when a page fails to load. It shows nothing unless the runtime
     * state is active and pagingActivity is set and has an activity. The single button refreshes
     * the paging page. Title and message come from the paging activity's resources, while the
     * sub-message uses the fragment's.
     */
    protected final void showUpgradeDialog() {
        if (mActivityRuntimeState.isActive() && pagingActivity != null) {
            final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pagingActivity.refreshPage();
                }

            };
            final Activity activity = pagingActivity.getActivity();
            if (activity != null) {
                String title = activity.getString(R.string.tg);
                String message = activity.getString(R.string.tU);
                DialogDetails upgradeDialog =
                     new DialogDetails(activity, MessageType.WARNING, title, message, activity
                                    .getString(R.string.mc), listener, null, null);
                CustomAlertDialog dialog = DialogFactory.createDialog(upgradeDialog);
                dialog.setOwnerActivity(activity);
                dialog.setSubMessage(getString(R.string.tT));
                // The dialog's owner is set to the same activity it is shown on.
                mDialogFactory.showOnUiThread(activity, dialog);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if(pagingActivity != null){
            pagingActivity.refreshPage();
        }
    }

    /**
     * Both progress helpers check for null because progressBar stays null until onCreateView()
     * inflates a layout.
     */
    protected final void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    protected final void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
