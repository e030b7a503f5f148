/*
 * Hosts a CustomWebView that loads the URL from the fragment arguments, covers loading with a
 * progress dialog, and finishes the host activity on close or on a fatal error. onCreate reads the
 * arguments and builds the progress dialog. onCreateView wires the close controls, title and web
 * settings, shows the dialog and starts the load. The chrome client, onPageFinished,
 * onReceivedError and onContentReady all dismiss the dialog. shouldOverrideUrlLoading sends media,
 * PDF and close-link URLs elsewhere. The host calls handleBackKey, and onTouch enables or disables
 * the host's sliding menu.
 */
package com.bridato.syncdrive.android.ui.gui.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import com.bridato.syncdrive.android.model.configuration.Client;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.views.CustomWebView;
import com.bridato.syncdrive.android.ui.gui.views.CustomWebView$Callback;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.android.ui.widgets.DialogTitle;

import javax.inject.Inject;

public class WebViewFragment extends AbstractBaseFragment implements View.OnClickListener, View.OnTouchListener, CustomWebView$Callback {

    @Inject
    DialogFactory mDialogFactory;

    /**
     * This is built in onCreate only when an activity is attached, and all load callbacks show and
     * dismiss this one instance.
     */
    Dialog progressDialog;

    @Inject
    PackageNameHelper mPackageNameHelper;

    @Inject
    Client mClient;

    @Inject
    ActivityRuntimeState mActivityRuntimeState;

    @Inject
    OfflineModeManager mOfflineModeManager;

    /**
     * This stays null until onCreateView runs with a non-null container; handleBackKey checks for
     * that.
     */
    protected CustomWebView webView = null;

    /**
     * This comes from the "use_dialog_theme" argument; when it is false, the DialogButtons bar is
     * hidden.
     */
    protected boolean useDialogTheme = false;

    /**
     * These are the argument keys and the URL suffixes and prefix that shouldOverrideUrlLoading
     * compares against.
     */
    public static String webViewUrlKey = "web_view_url",
            webViewTitleKey = "web_view_title",
            closeViewKey = "close_current_view",
            clearUserAgentKey = "clear_user_agent",
            mp3Extension = ".mp3",
            mp4Extension = ".mp4",
            threeGpExtension = ".3gp",
            pdfExtension = ".pdf",
            googleDocsViewerPrefix = "https://docs.google.com/gview?embedded=true&url=";

    /**
     * When this is true, the WebView keeps its default user agent instead of the custom one.
     */
    boolean clearUserAgent;
    protected String titleText, pageUrl;

    @Override
    public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// Without arguments the fields keep their defaults, so pageUrl stays null and that is what
    	// loadUrl receives.
    	final Bundle bundle = getArguments();
        if (bundle != null) {
            useDialogTheme = bundle.getBoolean("use_dialog_theme", false);
            titleText = bundle.getString(webViewTitleKey);
    		pageUrl = bundle.getString(webViewUrlKey);
            clearUserAgent = bundle.getBoolean(clearUserAgentKey, false);
        }
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Cancelling the progress dialog finishes the whole host activity; turning off
            // cancel-on-touch-outside stops a stray tap from doing the same.
            progressDialog = mDialogFactory.createProgressDialog(activity, false, null, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finishActivity();
                }
            });
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// A null container means the fragment has no place in a layout, so no view is created and
    	// the web setup below is skipped.
    	if (container == null) {
    		return null; // we don't need to provide any UI in this case
    	}

    	View rootView = inflater.inflate(R.layout.df, null);

    	ImageButton close = (ImageButton) rootView.findViewById(R.id.cs);
		if(close!=null){
			close.setOnClickListener(this);
		}

        // Button clicks go to onClick, which finishes the activity, the same as the close button.
        DialogButtons buttons =  (DialogButtons) rootView.findViewById(R.id.bM);
		if(buttons!=null){
            buttons.setButtonClickListener(this);
            if(!useDialogTheme){
                buttons.setVisibility(View.GONE);
            }
		}

        DialogTitle dialogTitle = (DialogTitle) rootView.findViewById(R.id.mH);
        if(dialogTitle!=null){
            // A null or empty title hides the title bar instead of showing a blank one.
            if(TextUtils.isEmpty(titleText)){
                dialogTitle.setVisibility(View.GONE);
            }else{
                dialogTitle.setTitleText(titleText);
            }
        }

		webView = (CustomWebView) rootView.findViewById(R.id.nl);
		webView.setCallback(this);
        final WebSettings settings = webView.getSettings();
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The custom user agent is the client identifier with a string resource appended.
        if(!clearUserAgent){
        	settings.setUserAgentString(mClient.getCustomIdentifier() + getString(R.string.jd));
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Progress below 100 shows the dialog again, so a later navigation in the page
                // brings it back until loading reaches 100.
                if (newProgress >= 100) {
                    // page fully loaded, dismiss progress dialog
                    mDialogFactory.dismissOnUiThread(getActivity(), progressDialog);
                } else {
                    // show/renew progress dialog
                    mDialogFactory.showOnUiThread(getActivity(), progressDialog);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
        	@Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    			super.onReceivedError(view, errorCode, description, failingUrl);
    			// On any error the dialog is dismissed and the WebView hidden; the error dialog is
    			// skipped only when offline mode is enabled and the device is offline.
    			mDialogFactory.dismissOnUiThread(getActivity(), progressDialog);
    			webView.setVisibility(View.GONE);
                if (!mOfflineModeManager.isOfflineModeEnabled() || !mOfflineModeManager.isOffline()) {
                    showErrorDialog();
                }
            }

    		@Override
	        public boolean shouldOverrideUrlLoading(WebView view, String url) {
	        	// The checks run in order, and returning true stops the WebView loading the URL
	        	// itself. For example, "a.mp3" opens an audio viewer, "a.3gp" opens a video
	        	// viewer, and "a.pdf" is reloaded behind the viewer prefix. A URL that starts with
	        	// the package name and contains "close_current_view" finishes the activity.
	        	if (url.endsWith(mp3Extension)) {
					final Intent intent = new Intent(Intent.ACTION_VIEW);
		            intent.setDataAndType(Uri.parse(url), "audio/*");
					view.getContext().startActivity(intent);
					return true;
	        	} else if (url.endsWith(mp4Extension) || url.endsWith(threeGpExtension)) {
					final Intent intent = new Intent(Intent.ACTION_VIEW);
		            intent.setDataAndType(Uri.parse(url), "video/*");
					view.getContext().startActivity(intent);
					return true;
	        	} else if (url.endsWith(pdfExtension)) {
	        		view.loadUrl(googleDocsViewerPrefix+url);
	        		return true;
	        	} else if (url.startsWith(mPackageNameHelper.getPackageName()) && (url.contains(closeViewKey))){
	        		finishActivity();
	        		return true;
	        	}
				// Any other URL is loaded by the WebView itself.
				return false;
	        }

            @Override
            public void onPageFinished(WebView view, String url) {
                mDialogFactory.dismissOnUiThread(getActivity(), progressDialog);
            }
        });

        // The dialog is shown before loadUrl so that it also covers the first load.
        mDialogFactory.showOnUiThread(getActivity(), progressDialog);

        webView.loadUrl(pageUrl);

        webView.setOnTouchListener(this);

    	return rootView;
    }

    /**
     * This returns true only for the back key when page history exists, after going back one page;
     * otherwise the caller handles the key.
     */
    public final boolean handleBackKey(final int keyEvent) {
    	boolean handled= false;
        if (keyEvent == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
            webView.goBack();
            handled = true;
        }
        return handled;
    }

    /**
     * The error dialog is shown only while the fragment is attached and the runtime state reports
     * the activity as active. Its button finishes the activity, and the error is logged before the
     * dialog is shown.
     */
    protected final void showErrorDialog() {
        final FragmentActivity activity = getActivity();
        if (activity != null && mActivityRuntimeState.isActive()) {
            final DialogInterface.OnClickListener finishListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finishActivity();
                }
            };
            final DialogDetails dialogDetails = new DialogDetails(activity,
                    DialogDetails.MessageType.WARNING,
                    getString(R.string.tg),
                    getString(R.string.tU),
                    getString(R.string.mc),
                    finishListener, null, null);

            final CustomAlertDialog dialog = DialogFactory.createDialog(dialogDetails);
            dialog.setOwnerActivity(activity);
            dialog.setSubMessage(getString(R.string.tT));
            GenericExceptionHelper.logError(mLog, this);
            mDialogFactory.showOnUiThread(activity, dialog);
        }
    }

	@Override
	public void onClick(View v) {
		finishActivity();
	}

	/**
	 * ACTION_MOVE at horizontal scroll 0 enables the sliding menu, and any event at a non-zero
	 * scroll disables it; other events at 0 leave it unchanged. Returning false lets the WebView
	 * still handle every touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if(event.getAction()==MotionEvent.ACTION_MOVE && webView.getScrollX() == 0 &&
				getActivity() instanceof BaseActivity){
			BaseActivity baseActivity =(BaseActivity)getActivity();
			if(baseActivity.getSlidingMenu()!=null){
				baseActivity.getSlidingMenu().setSlidingEnabled(true);
			}
		}else if(webView.getScrollX() != 0 && getActivity() instanceof BaseActivity){
			BaseActivity baseActivity =(BaseActivity)getActivity();
			if(baseActivity.getSlidingMenu()!=null){
				baseActivity.getSlidingMenu().setSlidingEnabled(false);
			}
		}
		return false;

	}

    /**
     * When the fragment is detached there is no activity to finish, so the call does nothing.
     */
    final void finishActivity() {
        final Activity hostActivity = getActivity();
        if (hostActivity != null) {
            hostActivity.finish();
        }
    }

    /**
     * This is the CustomWebView callback that reports the content is ready, and it dismisses the
     * progress dialog.
     */
    @Override
    public final void onContentReady() {
        mDialogFactory.dismissOnUiThread(getActivity(), progressDialog);
    }
}
