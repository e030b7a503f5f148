/*
 * Sign-in screen for the carrier chosen in selectedOpco, in one of two modes picked by
 * mWebviewAuthFeature. In web mode, bindViews calls onWebAuthFailed, which clears WebView cookies
 * and starts WebFragment on the carrier's login URL. In the native form, bindViews wires the
 * continue and dialog buttons and fills the title, carrier, terms, account and forgot-password
 * texts with clickable spans. Link targets come from the CarrierDetails that mApiConfigManager
 * returns for selectedOpco, and getPassword rebuilds linkText on each adapter-view selection. Link
 * click handlers set webViewOpened, onCreate and onResume clear it, and onDestroy broadcasts
 * activity_force_closed while it is set.
 */
package com.bridato.syncdrive.android.ui.atp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment;
import com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog$SettingsContainer;
import com.bridato.syncdrive.android.ui.nab.model.DataClass;
import com.bridato.syncdrive.android.ui.webauth.WebFragment;
import com.minonia.android.ui.widgets.DialogButtons;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationManager;
import com.minonia.configs.carrier.CarrierDetails;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class AtpAuthActivity extends AbstractAtpAuthActivity
        implements AdapterView.OnItemSelectedListener, SettingsDataclassesDialog$SettingsContainer, WebFragment.Callback {

    protected TextView titleText = null;
    protected TextView linkText = null;
    protected TextView carrierText = null;
    private CharSequence termsText;
    /**
     * Read from the isInAppNativeRegistration extra; when true, getPassword skips the
     * forgot-password text and goes straight to the account link.
     */
    private boolean inAppNativeRegistration = false;

    /**
     * Package-private so the link span classes can set it; cleared in onCreate and onResume, and
     * read in onDestroy.
     */
    boolean webViewOpened = false;
    @Inject
    AuthenticationManager mAuthenticationManager;
    @Inject
    ConnectivityState mConnectivityState;
    /**
     * Found only in onWebAuthFailed, so it stays null in the native form; onKeyDown and
     * onBackOrClose check for that.
     */
    WebFragment webFragment;
    Button continueButton;
    ScrollView scrollView;

    DialogButtons dialogButtons;

    /**
     * Set by getUserName; onDestroy then calls mAuthenticationManager.logout unless getExited is
     * true.
     */
    private boolean logoutOnDestroy = false;
    private boolean initFromWelcome = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Cleared first, so a new instance starts with no open link page recorded.
        webViewOpened = false;
        try {
            // Broadcast before super.onCreate; any failure to send is ignored.
            Intent intent = new Intent("com.bridato.syncdrive.android.ui.atp.AUTH_DIALOG_RESUMED");
            intent.putExtra("app_in_registration_process", true);
            sendBroadcast(intent);
        } catch (Exception e) {
        }
        super.onCreate(savedInstanceState);
        inAppNativeRegistration = getIntent().getBooleanExtra("isInAppNativeRegistration", false);
        initFromWelcome = getIntent().getBooleanExtra("initFromWelcomeActivity", false);

        // If the layout has no R.id.eM view, findViewById returns null and no keyboard listener is
        // registered.
        scrollView = (ScrollView)findViewById(R.id.eM);

        if(scrollView != null) {
            // The listener sits on the root view's tree, so it fires for every layout pass of the
            // window, including when the keyboard shows or hides.
            final ViewTreeObserver observer = scrollView.getRootView().getViewTreeObserver();
            observer.addOnGlobalLayoutListener(new AtpAuthActivity$1(this));
        }
    }

    @Override
    protected final void onWebAuthFailed() {
        // API 22 and up use the CookieManager calls with null callbacks, then flush to persist the
        // change. Older releases wrap the removal in a CookieSyncManager start, stop and sync.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // When R.bool.al is true only session cookies go; otherwise every cookie is removed.
            if (getResources().getBoolean(R.bool.al)) {
                CookieManager.getInstance().removeSessionCookies(null);
            } else {
                CookieManager.getInstance().removeAllCookies(null);
            }
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMgr = CookieSyncManager.createInstance(this);
            cookieSyncMgr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            if(getResources().getBoolean(R.bool.al)) {
                cookieManager.removeSessionCookie();
            } else {
                cookieManager.removeAllCookie();
                cookieManager.removeSessionCookie();
            }
            cookieSyncMgr.stopSync();
            cookieSyncMgr.sync();
        }

        // Requires a WebFragment at R.id.nU in the current layout; otherwise findFragmentById
        // returns null and the next call throws.
        webFragment = (WebFragment) getFragmentManager().findFragmentById(R.id.nU);
        webFragment.setConnectivityState(mConnectivityState);
        String cOpco = selectedOpco;
        // An empty selection or the literal "default" is replaced by
        // mApiConfigManager.getDefaultOpCo().
        if (TextUtils.isEmpty(cOpco) || "default".equals(cOpco)) {
            cOpco = mApiConfigManager.getDefaultOpCo();
        }

        CarrierDetails carrierDetails = mApiConfigManager.getCarrierDetails(cOpco);

        // With zero or several configured carriers, carrierDetails stays null and the error branch
        // runs.
        if (carrierDetails == null) {
            List<CarrierDetails> carrierDetailsList = mApiConfigManager.getCarrierDetailsList();
            // fall back to the only configured carrier
            if (carrierDetailsList.size() == 1) {
                carrierDetails = carrierDetailsList.get(0);
            }
        }

        if (carrierDetails != null) {
            // Locale.toString gives forms like "en_US"; cutting at the first underscore leaves
            // "en", while a bare "de" passes unchanged.
            String deviceLang = Locale.getDefault().toString();

            int underscorePos = deviceLang.indexOf('_');
            if (underscorePos != -1) {
                deviceLang = deviceLang.substring(0, underscorePos);
            }
            // Login starts at the carrier login URL with the fixed localhost token-exchange
            // redirect, the auth client id, the language code and the R.array.W strings.
            webFragment.startLogin(carrierDetails.getLoginUrl(),
                    "http://localhost/authentication/token-exchange",
                    mApiConfigManager.getAuthClientId(), deviceLang,
                    getResources().getStringArray(R.array.W));
        } else {
            // No carrier could be chosen, so the generic error is shown with DO_EXIT set. If
            // getWarningIntent returns null, the activities still finish with no message.
            Intent i;
            i = mWarningFactory.getWarningIntent((Context) this, "err_generic");
            if (i != null) {
                i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Bundle args = new Bundle();
                args.putBoolean("DO_EXIT", true);
                i.putExtras(args);
                startActivity(i);
            }
            finishAllActivities();
        }
    }

    /**
     * mWebviewAuthFeature picks R.layout.o for web login and R.layout.n for the native form, and
     * bindViews branches on the same flag.
     */
    @Override
    protected final int getLayoutResId() {
        return mWebviewAuthFeature ? R.layout.o : R.layout.n;
    }

    /**
     * Retry requests need no action here.
     */
    @Override
    protected final void onAuthRetry() {
    }

    @Override
    protected final void bindViews() {

        // Web mode skips super.bindViews and every native view lookup, going straight to the
        // cookie reset and web login.
        if (mWebviewAuthFeature) {
            onWebAuthFailed();
        } else {
            super.bindViews();
            dialogButtons = (DialogButtons) this.findViewById(R.id.bM);
            if (dialogButtons != null) {
                dialogButtons.setButtonClickListener(this);
                dialogButtons.setCancelListener(this);
            }
            continueButton = (Button) this.findViewById(R.id.lB);
            // Stays disabled until updateAuthAvailability, the last step here, enables it from
            // isCredentialsFilled.
            continueButton.setEnabled(false);
            continueButton.setOnClickListener(this);
            titleText = (TextView) this.findViewById(R.id.W);
            SpanTokensHelper.enableLinks(titleText);
            linkText = (TextView) this.findViewById(R.id.U);

            // show the carrier selection text only if more than one carrier is configured
            carrierText = (TextView) this.findViewById(R.id.Z);
            List<CarrierDetails> carrierDetailsList = mApiConfigManager.getCarrierDetailsList();
            // A null list or one with a single carrier leaves carrierText with its layout
            // visibility.
            if (carrierDetailsList != null && carrierDetailsList.size() > 1) {
                carrierText.setVisibility(View.VISIBLE);
                SpanTokensHelper.enableLinks(carrierText);
                CarrierDetails carrierDetail = mApiConfigManager.getCarrierDetails(selectedOpco);
                if (carrierDetail != null) {
                    // R.string.aQ is formatted with the carrier's display name, then the text
                    // between "##" token pairs gets the spans; the tablet variant adds bold.
                    String localizedStringWithOpCoPlaceholder = getString(R.string.aQ, carrierDetail.getDisplayName());
                    CharSequence crResponse = showTabletUI() ?
                            SpanTokensHelper.applySpansBetweenTokens(localizedStringWithOpCoPlaceholder,
                                    "##",
                                    new ForegroundColorSpan(0xFF4444FF), new UnderlineSpan(),
                                    new StyleSpan(android.graphics.Typeface.BOLD),
                                    new AtpAuthActivity$6(this))
                            :
                            SpanTokensHelper.applySpansBetweenTokens(localizedStringWithOpCoPlaceholder,
                                    "##",
                                    new ForegroundColorSpan(0xFF4444FF), new UnderlineSpan(),
                                    new AtpAuthActivity$7(this));
                    if (carrierText != null) {
                        carrierText.setText(crResponse);
                    }
                }
            }

            // With no carrier for selectedOpco, titleText keeps its layout text.
            final CarrierDetails carrierDetail = mApiConfigManager.getCarrierDetails(selectedOpco);

            String baseText = getString(R.string.db);
            CharSequence activationText;
            if (carrierDetail != null) {
                final String userActivationUrl = carrierDetail.getUserActivationUrl();
                // An empty activation URL gets no click span, and the title keeps its text.
                if (!TextUtils.isEmpty(userActivationUrl)) {
                    if (showTabletUI()) {
                        // Tablet text gets bold styling and AtpAuthActivity$2; other layouts get
                        // AtpAuthActivity$3 with the same link.
                        activationText = SpanTokensHelper.applySpansBetweenTokens(baseText, "##",
                                new ForegroundColorSpan(getResources().getColor(R.color.u)),
                                new UnderlineSpan(),
                                new StyleSpan(android.graphics.Typeface.BOLD),
                                new AtpAuthActivity$2(this, userActivationUrl));
                    } else {
                        activationText = SpanTokensHelper.applySpansBetweenTokens(baseText, "##",
                                new ForegroundColorSpan(getResources().getColor(R.color.u)),
                                new UnderlineSpan(),
                                new AtpAuthActivity$3(this, userActivationUrl));
                    }
                    if (titleText != null) {
                        titleText.setText(activationText);
                    }
                } else {
                    SpanTokensHelper.applySpansBetweenTokens(baseText, "##");
                }
            } else {
                SpanTokensHelper.applySpansBetweenTokens(baseText, "##");
            }
            // Runs after linkText is looked up, since getPassword writes to it.
            getPassword();

            TextView textView = (TextView) findViewById(R.id.terms_text);
            final String termsOfUseUrl = getString(R.string.db);
            final String privacyPolicyUrl = getString(R.string.az);
            // plainTermsText is the text between the "@@" tokens of R.string.db;
            // AtpAuthActivity$11 opens it only when the R.string.az text is empty.
            String plainTermsText = SpanTokensHelper
                    .extractTokenText(termsOfUseUrl, "@@").toString();
            termsText = SpanTokensHelper
                    .applySpansBetweenTokens(termsOfUseUrl, "@@",
                            new ForegroundColorSpan(
                                    getResources().getColor(R.color.l)),
                            new UnderlineSpan(),
                            new AtpAuthActivity$11(this, privacyPolicyUrl, plainTermsText));
            textView.setText(termsText);
            textView.setLinkTextColor(getResources().getColor(R.color.l));
            // LinkMovementMethod makes ClickableSpan clicks fire on a TextView; without it the
            // spans only style the text.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setVisibility(View.VISIBLE);

            TextView privacyText = (TextView) findViewById(R.id.terms_text);
            // Layers the "##" span from AtpAuthActivity$10 over termsText, which already carries
            // the "@@" span, so the text set on R.id.terms_text holds both links.
            CharSequence termsTextToUse = SpanTokensHelper.applySpansBetweenTokens(
                    termsText, "##",
                    new ForegroundColorSpan(
                            getResources().getColor(R.color.l)),
                    new UnderlineSpan(),
                    new AtpAuthActivity$10(this));
            privacyText.setText(termsTextToUse);
            privacyText.setLinkTextColor(getResources().getColor(R.color.l));
            privacyText.setMovementMethod(LinkMovementMethod.getInstance());
            privacyText.setVisibility(View.VISIBLE);

            // Null when selectedOpco has no carrier, which skips the whole account-link block.
            final String accountUrl = buildAuthUrl();
            if (!TextUtils.isEmpty(accountUrl)) {
                TextView msisdnLink = (TextView) findViewById(R.id.eL);
                CharSequence msisdnLinkText = SpanTokensHelper
                        .applySpansBetweenTokens(getString(R.string.aR), "##",
                                new ForegroundColorSpan(
                                        getResources().getColor(R.color.E))
                                , new UnderlineSpan(),
                                new AtpAuthActivity$9(this, accountUrl));
                msisdnLink.setText(msisdnLinkText);
                msisdnLink.setLinkTextColor(getResources().getColor(R.color.l));
                msisdnLink.setMovementMethod(LinkMovementMethod.getInstance());


                // Even with a URL, the link is hidden when R.bool.aw is false.
                if (accountUrl == null || accountUrl.isEmpty() || !shouldShowLinks()) {
                    msisdnLink.setVisibility(View.GONE);
                } else {
                    msisdnLink.setVisibility(View.VISIBLE);
                }
            }

            CarrierDetails carrierEntry = mApiConfigManager.getCarrierDetails(selectedOpco);
            // This block runs only when selectedOpco maps to a carrier; otherwise the
            // forgot-password views keep their layout state.
            if (carrierEntry != null) {
                final String forgotPasswordUrl = carrierEntry.getForgotPasswordUrl();
                TextView forgotPassword = (TextView) findViewById(R.id.dq);
                LinearLayout forgotPasswordLayout = (LinearLayout) findViewById(R.id.Y);
                CharSequence forgotPasswordLinkText =
                        SpanTokensHelper.applySpansBetweenTokens(getString(R.string.di),
                                "##",
                                new ForegroundColorSpan(getResources().getColor(R.color.E)),
                                new AtpAuthActivity$8(this, forgotPasswordUrl));
                forgotPassword.setText(forgotPasswordLinkText);
                forgotPassword.setLinkTextColor(getResources().getColor(R.color.l));
                forgotPassword.setMovementMethod(LinkMovementMethod.getInstance());

                // INVISIBLE keeps the space of both views in the layout, unlike GONE. When the
                // link is shown, only forgotPassword is set VISIBLE, and R.id.Y keeps its layout
                // visibility.
                if (forgotPasswordUrl == null ||
                        forgotPasswordUrl.isEmpty() ||
                        !shouldShowLinks()) {
                    forgotPassword.setVisibility(View.INVISIBLE);
                    forgotPasswordLayout.setVisibility(View.INVISIBLE);
                } else {
                    forgotPassword.setVisibility(View.VISIBLE);
                }
            }
            // The continue button and dialogButtons both follow whether the credentials are
            // filled.
            updateAuthAvailability(isCredentialsFilled());
        }
    }

    /**
     * Fills linkText for the selected carrier. With no carrier it only makes linkText visible.
     * Outside in-app native registration it shows the forgot-password text and stops there unless
     * R.bool.K is true. Otherwise it shows the account link, or hides linkText when that URL is
     * empty. It runs again on every spinner selection.
     */
    private void getPassword() {
        final String selectedOpco = AtpAuthActivity.this.selectedOpco;
        CarrierDetails cd = mApiConfigManager.getCarrierDetails(selectedOpco);
        if (cd == null) {
            if (linkText != null) {
                linkText.setVisibility(View.VISIBLE);
            }
            return;
        }

        // R.bool.K decides whether to go past the forgot-password text. It also decides whether
        // the account link opens in the in-app WebView (true) or an external browser (false).
        boolean loadExternalLink = getResources().getBoolean(R.bool.K);
        if (!inAppNativeRegistration) {
            // R.string.aI is formatted with the forgot-password URL; only an empty result falls
            // through to the account link without the R.bool.K check.
            String text = getString(R.string.aI, cd.getForgotPasswordUrl());
            if (!TextUtils.isEmpty(text)) {
                if (linkText != null) {
                    linkText.setText(text);
                    // Linkify.ALL turns web addresses, email addresses and phone numbers in the
                    // text into links.
                    if (cd.isLinkifyEnabled()) {
                        Linkify.addLinks(linkText, Linkify.ALL);
                    }
                }
                if (!loadExternalLink) {
                    return;
                }
            }
        }

        String text;
        final String accountUrl = buildAuthUrl();
        // An empty or null account URL hides linkText, even if the forgot-password text was set
        // above.
        if (TextUtils.isEmpty(accountUrl)) {
            if (linkText != null) {
                linkText.setVisibility(View.GONE);
            }
            return;
        }

        SpanTokensHelper.enableLinks(linkText);
        text = getString(R.string.aJ);
        final boolean finalLoadExternalLink = loadExternalLink;
        CharSequence link;
        if (!TextUtils.isEmpty(accountUrl)) {

            // Tablet text uses R.color.u with bold, while other layouts use a fixed 0xFF4444FF
            // colour. AtpAuthActivity$4 and $5 choose WebView or browser from
            // finalLoadExternalLink.
            link = showTabletUI()
                    ? SpanTokensHelper.applySpansBetweenTokens(
                    text, "##",
                    new ForegroundColorSpan(getResources().getColor(R.color.u)),
                    new UnderlineSpan(),
                    new StyleSpan(android.graphics.Typeface.BOLD),
                    new AtpAuthActivity$4(this, finalLoadExternalLink, accountUrl)
            ) :
                    SpanTokensHelper.applySpansBetweenTokens(text, "##",
                            new ForegroundColorSpan(0xFF4444FF),
                            new UnderlineSpan(),
                            new AtpAuthActivity$5(this, finalLoadExternalLink, accountUrl));

        } else {
            link = SpanTokensHelper.applySpansBetweenTokens(text, "##");
        }
        if (linkText != null) {
            linkText.setText(link);
        }
    }

    /**
     * Read fresh from resources on each call; bindViews uses it for both the account and
     * forgot-password links.
     */
    private boolean shouldShowLinks() {
        return getResources().getBoolean(R.bool.aw);
    }

    @Override
    protected final void updateAuthAvailability(boolean successfully) {
        // Either view may be absent, as in web mode, where bindViews never looks them up.
        if (dialogButtons != null) {
            dialogButtons.setButtonsEnabled(successfully);
        }
        if (continueButton != null) {
            continueButton.setEnabled(successfully);
        }
    }

    /**
     * finish only schedules destruction, so setting logoutOnDestroy afterwards is still seen by
     * onDestroy.
     */
    protected final void getUserName() {
        finish();
        logoutOnDestroy = true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a flow started from the welcome screen, then lets webFragment step
        // back in its own history. Only when both decline does the default back handling run;
        // returning true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!handleBackPress()) {
                if (webFragment == null || !webFragment.onKeyBack(keyCode)) {
                    return super.onKeyDown(keyCode, event);
                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private boolean handleBackPress() {
        if (initFromWelcome) {
            getUserName();
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // When getExited is true, no logout or broadcast happens; a failing logout is ignored.
        if (!getExited()) {
            if (logoutOnDestroy) {
                try {
                    mAuthenticationManager.logout();
                } catch (AuthModelException e) {
                }
            }
            // True only if a link page was opened after the last onResume, since onResume clears
            // it.
            if (webViewOpened) {
                Intent intent = new Intent("com.bridato.syncdrive.android.ui.atp.AUTH_DIALOG_RESUMED");
                intent.putExtra("activity_force_closed", true);
                sendBroadcast(intent);
            }
        }
    }

    @Override
    protected final void onAuthResult(boolean successfully) {
        // Both outcomes finish this activity; failure also dismisses the progress dialog, and
        // success calls cancelAuth first.
        if (!successfully) {
            dismissProgressDialog();
            finish();
        } else {
            cancelAuth();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        // R.id.nd and R.id.lB start authentication, and any other clicked view closes the whole
        // flow.
        if (v.getId() == R.id.nd || v.getId() == R.id.lB) {
            startAuth();
        } else {
            finishAllActivities();
        }
    }

    @Override
    protected final void onLoginComplete() {
        // runOnUiThread runs the keyboard hide at once when called on the UI thread, and posts it
        // otherwise.
        runOnUiThread(new AtpAuthActivity$12(this));
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position,
            long id) {
        // Rebuilds linkText for whatever selectedOpco holds when the selection changes.
        getPassword();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Non-tablet layouts are locked to portrait after any configuration change.
        if (!showTabletUI()) {
            // disable landscape auto orientation
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Cancelling the dialog counts as a full close.
        onBackOrClose(true);
    }


    @Override
    public final void onBackOrClose(boolean shouldClose) {
        // Auth is cancelled in both cases. With shouldClose true, finishAllActivities runs; with
        // false, only the web login history is cleared when webFragment exists.
        cancelAuth();
        if (shouldClose) {
            finishAllActivities();
        } else {
            if (webFragment != null) {
                webFragment.clearHistory();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the broadcast, so returning from a link page resets the tracking; the
        // broadcast repeats the one sent in onCreate.
        webViewOpened = false;
        Intent intent = new Intent("com.bridato.syncdrive.android.ui.atp.AUTH_DIALOG_RESUMED");
        intent.putExtra("app_in_registration_process", true);
        sendBroadcast(intent);
    }

    @Override
    public void onDataClassSettingUpdated(DataClass[] dataclass) {
        // not required here
    }

    @Override
    public void onDialogDismissed() {
        // Dismissing the dialog finishes only this activity.
        finish();
    }

    @Override
    public void onDialogBackKeyPressed() {
        // The result is ignored; this acts only when initFromWelcome is true.
        handleBackPress();
    }

    @Override
    public void onDialogShown() {
        // On small screens the R.id.eM scroll view is hidden when the dialog appears.
        if (mBaseActivityUtils.isSmallScreen()) {
            findViewById(R.id.eM).setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean hasAllowPermissionCheck() {
        return false;
    }

    private String buildAuthUrl() {
        CarrierDetails carrierEntry = mApiConfigManager.getCarrierDetails(selectedOpco);
        if (carrierEntry == null) {
            return null;
        }

        String template = carrierEntry.getAuthUrlTemplate();
        String closeURL = mPackageNameHelper.getPackageName() + "://" + WebViewFragment.closeViewKey;
        String url = template.replace("${redirect_url}", closeURL);
        url = url.replace("${cancel_url}", closeURL);
        String lang = Locale.getDefault().getLanguage();
        return url.replace("${language}", lang != null ? lang : "");
    }
}
