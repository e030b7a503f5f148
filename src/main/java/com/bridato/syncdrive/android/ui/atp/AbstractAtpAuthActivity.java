/*
 * Base login screen: onCreate fetches the authentication manager and binds the user-name and
 * password fields, and startAuth shows a cancelable progress dialog and launches an AuthRunnable
 * worker thread. The worker sets the opco, retrieves the configuration, and in that callback
 * authenticates (or provisions, requests a forgotten password, or updates the password, depending
 * on AuthType), then blocks on a private lock until a configuration callback answers. The SDK
 * reports back through onSuccess and onError on this activity; onSuccess stores the user id,
 * token, email and provisioning state, then calls the subclass hooks. threadLock guards
 * authThread, which the UI thread sets and interrupts and the worker clears when it ends.
 */
package com.bridato.syncdrive.android.ui.atp;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.minonia.syncdrive.android.nab.NabManager;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.util.SpanTokensHelper;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.activities.MainActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.views.WebAuthErrorDisplayer;
import com.bridato.syncdrive.android.ui.webauth.WebFragment;
import com.minonia.android.gcm.GcmRegistrationManager;
import com.minonia.android.instrumentation.countly.CountlyImplementation;
import com.minonia.auth.AuthenticationListener;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.authentication.AuthenticationException;
import com.minonia.cloudsdk.api.authentication.EAuthenticationCodeKey;
import com.minonia.cloudsdk.api.authentication.EAuthenticationKey;
import com.minonia.cloudsdk.api.authentication.EAuthenticationTransportType;
import com.minonia.cloudsdk.api.authentication.IAccessInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationChallenge;
import com.minonia.cloudsdk.api.authentication.IAuthenticationInfo;
import com.minonia.cloudsdk.api.authentication.IAuthenticationManager;
import com.minonia.cloudsdk.api.configuration.ConfigurationException;
import com.minonia.cloudsdk.api.configuration.EConfigInfoKey;
import com.minonia.cloudsdk.api.configuration.IConfigInfo;
import com.minonia.cloudsdk.api.configuration.IConfigurationManager;
import com.minonia.configs.carrier.CarrierDetails;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Base class for activities that perform authentication.
 */
public abstract class AbstractAtpAuthActivity extends MainActivity
        implements DialogInterface.OnCancelListener, TextWatcher, View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, TextView.OnEditorActionListener,
        Constants, WebAuthErrorDisplayer.Callback, WebFragment.Callback, IAuthenticationManager.IAuthenticationCallback {

    @Inject
    AuthenticationListener mAuthenticationListener;
    
    @Inject
    protected SpanTokensHelper mSpanTokensHelper;
    
    @Inject
    InstrumentationManager mInstrumentationManager;

    @Inject
    protected CloudSDK mCloudSDK;

    @Inject
    GcmRegistrationManager mGcmRegistrationManager;

    /**
     * Filled by injection, then overwritten in onCreate from R.bool.webview_auth_feature; when
     * true, AuthRunnable sends a null user name and password and may log in with the web token
     * instead.
     */
    @Inject
    @Named("webview_auth_feature")
    boolean mWebviewAuthFeature;

    /**
     * Set to true in onSuccess once the callback runs without an interrupt, before the
     * checkUpdate() test.
     */
    private boolean loginSucceeded = false;

    /**
     * Copied from the user-name field by the worker only when web view auth is off; onSuccess
     * stores it as the user name and, in that mode, as the email.
     */
    protected String userName;
    /**
     * Both set by onCredentialsReceived; the worker uses them with the LCID key only when web view
     * auth is on and both are non-empty.
     */
    protected String webAuthKey;
    protected String webAuthValue;

    /**
     * Replaced in onCreate by the lastSelectedOpco extra, falling back to "default"; AuthRunnable
     * uses it only when R.string.opco is empty.
     */
    protected String selectedOpco = "default";

    private String ssoAuthToken = null;
    private TextView  userNameField;
    private TextView  passwordField;

    /*
     * CheckBox that toggles whether the password is shown in plain text.
     */
    protected CheckBox rememberMeCheckBox;

    /**
     * Worker running AuthRunnable; read and written only while holding threadLock, and set back to
     * null by the worker as its last step.
     */
    protected Thread authThread = null;
    protected final Object threadLock = new Object();
    /**
     * Replaced on each setProgressVisible(true) call; the previous dialog is dismissed first.
     */
    protected ProgressDialog progressDialog = null;

    /**
     * Set in onCreate and stays null when getExited() is true; the worker and onSuccess call it
     * without a null check.
     */
    protected IAuthenticationManager authenticationManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Overrides the injected value, so the resource is what decides the login mode.
        mWebviewAuthFeature = getResources().getBoolean(R.bool.webview_auth_feature);

        // When getExited() is true, all setup is skipped: no layout and no bound views.
        if (!getExited()) {
            authenticationManager = mCloudSDK.getAuthenticationManager();
            final List<CarrierDetails> configData = mApiConfigManager.getCarrierDetailsList();
            // Without carrier details the activity closes instead of showing the form.
            if (configData != null) {
                setContentView(getLayoutResId());
                Intent intent = getIntent();
                // getStringExtra returns null when the extra is missing; that case and the empty
                // string both end in "default" a few lines below.
                selectedOpco = intent.getStringExtra("lastSelectedOpco");
                if (!showTabletUI()) {
                    //making sure orientation is portrait in case of Mobile only
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                if (TextUtils.isEmpty(selectedOpco)) {
                    selectedOpco = "default";
                }
                // Must follow setContentView, because bindViews looks up views by id in that
                // layout.
                bindViews();
            } else {
                finish();
            }
        }
    }

    /**
     * @return resource id of the layout of the activity
     */
    protected abstract int getLayoutResId();

    @Override
    protected void onDestroy() {
        // Interrupts the worker and dismisses the progress dialog before the superclass tears the
        // activity down.
        cancelAuth();
        super.onDestroy();
    }

    /**
     * Binds the credential input views and starts authentication right away
     * if the intent carries a password or an SSO token.
     */
    protected void bindViews() {
        // Both fields are used without a null check, unlike the optional checkbox, so the layout
        // must contain them.
        userNameField = (TextView) findViewById(R.id.user_name);
        passwordField = (TextView) findViewById(R.id.password);

        // With the activity registered as watcher and editor listener, each edit re-runs
        // updateAuthAvailability and the Done action can start login.
        userNameField.addTextChangedListener(this);
        userNameField.setOnEditorActionListener(this);
        passwordField.addTextChangedListener(this);
        passwordField.setOnEditorActionListener(this);

        rememberMeCheckBox = (CheckBox) findViewById(R.id.show_password);
        if (rememberMeCheckBox != null) {
            rememberMeCheckBox.setOnCheckedChangeListener(this);
        }

        /*
         * Pre-populate username field if we have one cached from earlier
         */
        userNameField.setText(mAuthenticationStorage.getLastUserName());

        /*
         * A password or SSO token passed in the intent is used only once.
         */
        if (getIntent().hasExtra("userPassword")
                || getIntent().hasExtra("ssoAuthToken")) {
            // If both extras are present but empty, nothing starts and the extras stay on the
            // intent; with only a token, startAuth runs with an empty password field.
            String password = getIntent().getStringExtra("userPassword");
            ssoAuthToken = getIntent().getStringExtra("ssoAuthToken");
            if (!TextUtils.isEmpty(password) || !TextUtils.isEmpty(ssoAuthToken)) {
                // Removed before starting, so a later bindViews on the same intent does not start
                // the login again.
                getIntent().removeExtra("userPassword");
                getIntent().removeExtra("ssoAuthToken");
                passwordField.setText(password);
                startAuth();
            }
        }
    }

    /**
     * Retrieves user name from the username field.
     * @return the user name
     */
    private String getUserName() {
        // Also called from the worker thread in AuthRunnable when web view auth is off.
        return userNameField.getText().toString();
    }

    /**
     * Retrieves password from the password field.
     * @return the password
     */
    private String getPassword() {
        return passwordField.getText().toString();
    }

    /**
     * Initiates authentication routine.
     */
    protected final void startAuth() {
        // Hide keyboard
        if (getCurrentFocus() != null) {
            // Uses the focused view's window token; when nothing has focus the keyboard step is
            // skipped.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        // Only AUTH is passed here, so runs started through startAuth always take the authenticate
        // branch of AuthRunnable.
        AuthType authType = AuthType.AUTH;

        setProgressVisible(true);
        // The thread is created and started inside one locked block, so cancelAuth never sees it
        // in the NEW state.
        synchronized(threadLock) {
            authThread = new Thread(new AuthRunnable(this, authType));
            authThread.start();
        }
    }

    /**
     * Hides the progress dialog and shows an alert if a message is given.
     * @param title dialog title
     * @param message dialog message
     */
    final void showErrorDialog(final String title, final String message) {
        // Posted to the UI thread because callers include the worker and SDK callbacks; a null or
        // empty message only hides the progress dialog, as the forgot-password success path relies
        // on.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                setProgressVisible(false);
                if (!TextUtils.isEmpty(message)) {
                    showAlertDialog(title, message);
                }
            }
        });
    }

    /**
     * @return TRUE if both username and password fields are filled.
     */
    protected final boolean isCredentialsFilled() {
        // TextUtils.isEmpty tests only for null or zero length, so a field holding spaces counts
        // as filled.
        return !TextUtils.isEmpty(getUserName()) && !TextUtils.isEmpty(getPassword());
    }

    /**
     * Displays a warning dialog.
     * @param title title of the dialog
     * @param message text of the dialog to display
     */
    @Override
    protected void showAlertDialog(String title, String message) {
        // A warning dialog with just an OK button; the other button and listener arguments are
        // null.
        AlertDialog dlg = DialogFactory.createDialog(new DialogDetails(this, MessageType.WARNING, title, message,
                getString(R.string.ok), null, null, null));

        dlg.setOwnerActivity(this);
        mDialogFactory.showOnUiThread(this, dlg);
    }

    /**
     * Hides/shows progress dialog with a custom message.
     * @param visible if TRUE, shows dialog, if FALSE hides it
     */
    final void setProgressVisible(boolean visible) {
        final CharSequence progressMsg = getText(R.string.auth_progress_message);
        // The old dialog is always dismissed first, so at most one dialog this class created stays
        // on screen.
        dismissProgressDialog();
        if (visible) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(progressMsg);
            progressDialog.setCanceledOnTouchOutside(false);
            // Back cancels the dialog and reaches this activity as OnCancelListener; touching
            // outside does not.
            progressDialog.setCancelable(true);
            progressDialog.setOnCancelListener(this);
            progressDialog.setOwnerActivity(this);
            mDialogFactory.showOnUiThread(this, progressDialog);
        }
    }

    /**
     * Kills progress dialog.
     */
    @Override
    public void dismissProgressDialog() {
        // Exceptions from dismiss are swallowed; the field is not cleared, so a later call
        // dismisses the same dialog again.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                // do nothing
            }
        }
    }

    @Override
    protected void refreshViews(boolean authStarted) {
    }

    @Override
    protected void setUpViews(Constants.AuthResponseStage authResponseResult,
            boolean isResumed) {
    }

    @Override
    protected void doAuthOnResume() {
    }

    /**
     * Interrupts the auth process and finishes all activities.
     */
    @Override
    public final boolean onCancel2() {
        // Cancels first, so the worker is interrupted and the dialog closed before all activities
        // finish.
        cancelAuth();
        finishAllActivities();
        return false;
    }

    /**
     * Interrupts thread that executes authentication routine.
     */
    protected final void cancelAuth() {
        synchronized (threadLock) {
            if (authThread != null) {
                Thread.State state = authThread.getState();
                // Only a thread that has started and not ended is interrupted; the interrupt
                // breaks the worker's wait, after which it clears authThread itself.
                if (state != Thread.State.TERMINATED && state != Thread.State.NEW) {
                    authThread.interrupt();
                }
            }
            // Runs even when no thread exists, so the dialog always closes.
            dismissProgressDialog();
        }
    }

    @Override
    public final boolean onStatusChanged(String error) {
        // The error goes to WebAuthErrorDisplayer first, then the subclass decides how to recover
        // in onWebAuthFailed.
        WebAuthErrorDisplayer errorDisplayer = new WebAuthErrorDisplayer(mLog, mDialogFactory, this);
        errorDisplayer.showError(error);
        onWebAuthFailed();
        return false;
    }

    protected abstract void onWebAuthFailed();

    /**
     * A callback that gets called when the web authentication credentials are received.
     * Starts authentication with them.
     * @param userName
     * @param password
     */
    @Override
    public final boolean onCredentialsReceived(String userName, String password) {
        // Stored before startAuth so the worker reads them; they only matter while
        // mWebviewAuthFeature is true.
        webAuthKey = userName;
        webAuthValue = password;
        startAuth();
        return true;
    }

    /**
     * Toggles password input text style, depending on the specified value.
     * If TRUE is sent, the text is not masked, if false, then hidden replaced by dots.
     * @param checked
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        // A null transformation shows the password as plain text; the password transformation
        // masks it.
        TransformationMethod transformationMethod;
        if (checked) {
            transformationMethod = null;
        } else {
            transformationMethod = PasswordTransformationMethod.getInstance();
        }
        // Changing the transformation method moves the cursor, so its position is saved and
        // restored; only EditText offers setSelection. For example, a cursor at 3 stays at 3 after
        // toggling.
        int selection = passwordField.getSelectionStart();
        passwordField.setTransformationMethod(transformationMethod);
        if (passwordField instanceof EditText) {
            ((EditText) passwordField).setSelection(selection);
        }
    }

    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean retVal = false;
        // Only the Done action counts; for any other action, such as Next, false is returned and
        // the default handling runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            retVal = isCredentialsFilled();
        }
        // Done with an empty field also returns false, so the event is not consumed and no login
        // starts.
        if (retVal) {
            startAuth();
        }
        return retVal;
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    public void onTextChanged(CharSequence s, int before, int start, int count) {
    }

    /**
     * Checks if all credentials are filled
     */
    public void afterTextChanged(Editable s) {
        // Runs after each edit to either field, so the subclass can enable the login control only
        // while both hold text.
        updateAuthAvailability(isCredentialsFilled());

    }
    
    /**
     * Called when authorization has completed successfully.
     * @param isFirstLogin TRUE if no login had been stored before
     */
    protected abstract void onAuthResult(boolean isFirstLogin);
    
    /**
     * Enabling/disabling buttons etc when necessary.
     * Requires an implementation.
     * 
     * @param isEnabled
     */
    protected abstract void updateAuthAvailability(boolean isEnabled);
    
    /**
     * Called when authorization completed successfully.
     * Requires an implementation.
     */
    protected abstract void onLoginComplete();

    /**
     * Called after a forgot-password request has succeeded.
     */
    protected abstract void onAuthRetry();
    
    /**
     * startAuth passes only AUTH; the other values select the provision, forgot-password and
     * change-password branches in AuthRunnable.
     */
    protected static enum AuthType {
        AUTH,
        PROVISION,
        FORGOT_PASSWORD,
        CHANGE_PASSWORD;       
    }
    
    private void handleSdkError(CloudSDKException cloudSdkException) {
        // INVALID_PARAMETER and OPERATION_FAILED show the generic message; OPERATION_UNAUTHORIZED
        // and any code not listed show the unauthorized one. Every path hides the progress dialog
        // through showErrorDialog.
        switch (cloudSdkException.getCode()) {
            case INVALID_PARAMETER:
                showErrorDialog(getString(R.string.auth_error_title), getString(R.string.auth_error_message));
                break;
            case OPERATION_FAILED:
                showErrorDialog(getString(R.string.auth_error_title), getString(R.string.auth_error_message));
                break;
            case OPERATION_UNAUTHORIZED:
                showErrorDialog(getString(R.string.auth_error_title), getString(R.string.auth_unauthorized_message));
                break;
            case ERR_MAINTENANCE_MODE:
                showErrorDialog(getString(R.string.maintenance_title), getString(R.string.maintenance_message));
                break;
            default:
                showErrorDialog(getString(R.string.auth_error_title), getString(R.string.auth_unauthorized_message));
                break;
        }
    }

    @Override
    public void onError(AuthenticationException exception) {
        // Reached from the SDK callback and from the worker's catch blocks, so synchronous and
        // later failures are reported the same way.
        HashMap<String, String> eventAttributes = new HashMap<String, String>();
        eventAttributes.put("action", "OnLoginResult");
        // The server code is sent as the value, where a successful login sends 1000 instead.
        eventAttributes.put("value", String.valueOf(exception.getServerCode()));
        eventAttributes.put("type", "r");
        // Send instrumentation about login to ATP result: failure
        mInstrumentationManager.trackEvent("event", eventAttributes);
        mInstrumentationManager.logLogin(false);
        handleSdkError(exception);        
    }
    
    private void parseMigrationInfo(IAuthenticationInfo info) {
        // The first access info whose additional infos parse wins; the rest are not examined.
        for (IAccessInfo accessInfo : info.getAccessInfos()) {
            if (mMigrationInfo.parse(accessInfo.getAdditionalInfos(),
                    "yyyy-MM-dd HH:mm:ss.S")) {
                mLog.d("AbstractAtpAuthActivity", "Migration info parsed:" + mMigrationInfo.toString());
                return;
            }
        }
    }
    
    @Override
    public void onSuccess(final IAuthenticationInfo authInfo) {
        mLog.i("AbstractAtpAuthActivity", "doAuth onSuccess %s", authInfo.getUserid());
        parseMigrationInfo(authInfo);
        mApiConfigManager.onAuthSuccess();

        mAuthenticationStorage.setUserId(authInfo.getUserid());
        // When that access info is absent, the empty string is stored as the token.
        mAuthenticationStorage.setAccessToken(authenticationManager.getAuthenticationInfo().getAccessInfo("1") == null
                ? "" : authenticationManager.getAuthenticationInfo().getAccessInfo("1").getAccessToken());
         
        // Check if the account has been changed
        if (engine.getFilter() != null && !authInfo.getUserid().equals(engine.getFilter())) {
            engine.reset();
        }
        engine.setFilter(authInfo.getUserid());
         
        // Thread.interrupted() also clears the calling thread's interrupt status; when set, none
        // of the state below is stored, though the user id, token and filter above already are.
        if (!Thread.interrupted()) {
            
             String email = authInfo.getUser().getEmail();
            
             // Without web view authentication the entered user name is stored instead
             if (!mWebviewAuthFeature) {
                 email = userName;
             }
             
             loginSucceeded = true;
             
             // The login is recorded and the hooks run only when checkUpdate() returns false.
             if (!checkUpdate()) {
                 // Read before setLoggedIn(true) below, which would otherwise make every login
                 // look like a repeat one.
                 boolean is1stLogin = !mAuthenticationStorage.hasLoggedIn();
                 mAuthenticationStorage.setEmail(email);
                 mAuthenticationStorage.setUserName(userName);
                 mAuthenticationStorage.setLoggedIn(true);
                 // The SIM seen at sign-in, which a changed SIM is compared with (SimStateReceiver).
                 if (mPermissionManager.hasPhonePermission()) {
                     // Stored only with phone permission, and then as the hash of the subscriber
                     // id.
                     mPreferencesEndPoint.putString("lastIMSI", com.bridato.syncdrive.android.model.configuration.ApiConfigManager
                             .hashImsi(((android.telephony.TelephonyManager) getSystemService(TELEPHONY_SERVICE)).getSubscriberId()));
                 }
                 // The device is now provisioned and activated for the account, under the number of
                 // its line (else the account's): what a request for content checks first.
                 String number = new NabUtil(this).getDeviceMdn();
                 mApiConfigManager.setMsisdn(TextUtils.isEmpty(number) ? authInfo.getUser().getMsisdn() : number);
                 mPreferenceManager.setProvisionState(1);
                 mPreferenceManager.setActivationState(1);
                 
                 // Registration is requested and the listener told of the new user before the
                 // subclass's onLoginComplete runs.
                 mGcmRegistrationManager.requestRegistration(getApplicationContext());
                 
                 mAuthenticationListener.onUserChanged();

                 onLoginComplete();
                 
                mAuthenticationListener.acquireGcmRegistration();
                
                // Send instrumentation about login to ATP result: success 
                HashMap<String, String> eventAttributes = new HashMap<String, String>();
                eventAttributes.put("action", "OnLoginResult");
                eventAttributes.put("value", "1000");
                eventAttributes.put("type", "r");
                // Unlike the failure event, this one also carries the lcid from the
                // instrumentation manager.
                eventAttributes.put("lcid", mInstrumentationManager.getLcid());

                mInstrumentationManager.trackEvent("event", eventAttributes);
                mInstrumentationManager.logLogin(true);
                // Called last, after storage and analytics, with the first-login flag read before
                // this login was recorded.
                onAuthResult(is1stLogin);
            }
        }
    }
    
    /**
     * Inner (non-static) class that reaches the activity's fields and methods through its
     * enclosing instance.
     */
    class AuthRunnable implements Runnable {

        private final AuthType authType;

        public AuthRunnable(AbstractAtpAuthActivity activity, AuthType authType) {
            this.authType = authType;
        }

        @SuppressWarnings("deprecation")
        public void run() {
            // prepareForAuth runs before the opco is set and the configuration retrieved.
            mApiConfigManager.prepareForAuth();
            // The credentials are read once at thread start; with web view auth on, both stay
            // null.
            final String userName = mWebviewAuthFeature? null: getUserName();
            final String userPassword = mWebviewAuthFeature? null: getPassword();
            final String answer = "";
            if (!mWebviewAuthFeature) {
                AbstractAtpAuthActivity.this.userName = userName;
            }

            // This local lock shadows the activity's threadLock and only pairs this run with its
            // configuration callbacks; answered is an array so the anonymous callbacks can set it.
            final Object threadLock = new Object();
            final boolean[] answered = new boolean[1];
            try {
                final String opCo = getString(R.string.opco);
                // An empty opco resource leaves the choice to the carrier the user signs in with.
                mCloudSDK.getConfigurationManager().setOpCo(TextUtils.isEmpty(opCo) ? selectedOpco : opCo);
                
                // Whether the callback runs before or after the wait below, the answered flag
                // covers both: if it is already true, the loop never waits.
                mCloudSDK.getConfigurationManager().retrieveConfig(mLabConfigHelper.getLabConfig(), new IConfigurationManager.IConfigurationCallback() {
                    @Override
                    public void onError(ConfigurationException e) {
                        mLog.d("AbstractAtpAuthActivity", "error during backend retrieval: " + e);
                        // Shows the error, then wakes the worker; no authentication is attempted.
                        handleSdkError(e);
                        
                        synchronized (threadLock) {
                            answered[0] = true;
                            threadLock.notify();
                        }
                    }

                    @Override
                    public void onSuccess(final IConfigInfo info) {
                        if (info != null) {
                            // The Boolean is unboxed, so a missing value would throw a
                            // NullPointerException inside this callback.
                            Boolean analyticsEnabled = info.getBooleanValue(EConfigInfoKey.SNCR_CLOUD_SDK_CONFIG_ANALYTICS_ENABLED);
                            CountlyImplementation.setEnabled(analyticsEnabled.booleanValue());
                            
                            try {
                                String accountFilePath = info.getStringValue(EConfigInfoKey.SNCR_CLOUD_SDK_CONFIG_NAB_ACCOUNT_FILE_PATH);
                                mLog.d("AbstractAtpAuthActivity", "onSuccess setAccountFilePath " + accountFilePath);
                                // The listener ignores both results, and a NabException is only
                                // logged, so the login continues either way.
                                mNabManager.setAccountFilePath(accountFilePath, new NabManager.INabAccountResultListener() {

                                    @Override
                                    public void onSuccess(boolean isSuccess) {
                                    }

                                    @Override
                                    public void onFailure(boolean isFailure) {
                                    }
                                });
                            } catch (NabException e1) {
                                mLog.d("AbstractAtpAuthActivity", "NabManager.setAccountFilePath error = " + e1.toString());
                            }
                        }
                        
                        if (authType == AuthType.AUTH) {
                            // Perform the authentication process.
                            try {
                                // Example: with web view auth on, webAuthKey "k" and an empty
                                // webAuthValue, the LOGIN branch runs with a null user name and
                                // password.
                                if (!mWebviewAuthFeature || TextUtils.isEmpty(webAuthKey) || TextUtils.isEmpty(webAuthValue)) {
                                    authenticationManager.authenticate(EAuthenticationKey.LOGIN, userName, userPassword, AbstractAtpAuthActivity.this);
                                } else {
                                    mLog.d(AbstractAtpAuthActivity.this.getClass().getSimpleName(), "login by webtoken!");
                                    authenticationManager.authenticate(EAuthenticationKey.LCID, webAuthKey, webAuthValue, AbstractAtpAuthActivity.this);
                                }
                            } catch (AuthenticationException e1) {
                                // Synchronous failures go to the same onError the SDK calls for
                                // later ones.
                                AbstractAtpAuthActivity.this.onError(e1);
                            }
                        } else if (authType == AuthType.PROVISION) {
                            try {
                                // The provision info carries only the user name and password; the
                                // other fields are null.
                                authenticationManager.provision(
                                        authenticationManager.createProvisionInfo(userName, null, null, null, userPassword, null),
                                        AbstractAtpAuthActivity.this);
                            } catch (AuthenticationException e1) {
                                AbstractAtpAuthActivity.this.onError(e1);
                            }
                            
                        } else if (authType == AuthType.FORGOT_PASSWORD) {
                            try {
                                authenticationManager.forgotPassword(EAuthenticationKey.LOGIN, userName,
                                    new IAuthenticationManager.IForgotPasswordCallback() {
                                        @Override
                                        public void onSuccess(List<EAuthenticationTransportType> transports,
                                                List<IAuthenticationChallenge> challenges) {
                                            // A successful request shows no alert: the null
                                            // message only hides the progress dialog, and then
                                            // onAuthRetry runs.
                                            if (!Thread.interrupted()) {
                                                showErrorDialog(getString(R.string.auth_error_title), null);
                                                onAuthRetry();
                                            }
                                        }

                                        @Override
                                        public void onError(AuthenticationException e) {
                                            handleSdkError(e);
                                        }
                                    });
                            } catch (AuthenticationException e1) {
                                AbstractAtpAuthActivity.this.onError(e1);
                            }
                            
                        } else if (authType == AuthType.CHANGE_PASSWORD) {
                            try {
                                authenticationManager.updatePassword(EAuthenticationCodeKey.PASSWORD, userPassword, userPassword, answer, userName, AbstractAtpAuthActivity.this);
                            } catch (AuthenticationException e1) {
                                AbstractAtpAuthActivity.this.onError(e1);
                            }
                        }
                        
                        // The worker is woken once the request has been sent; the login result can
                        // arrive later through onSuccess or onError, after the thread has ended.
                        synchronized (threadLock) {
                            answered[0] = true;
                            threadLock.notify();
                        }
                    }
                });
                

            } catch (ConfigurationException e) {
                handleSdkError(e);
                // No notify is needed here: the same thread checks the flag before it would wait.
                answered[0] = true;
            }

            synchronized (threadLock) {
                try {
                    // The thread blocks until a configuration callback has answered, unless the
                    // retrieval threw, or until cancelAuth() interrupts it. The InterruptedException
                    // is swallowed so the thread still clears authThread below.
                    while (!answered[0]) {
                        // Wait releases the lock, which lets a callback on another thread enter
                        // its synchronized block and notify.
                        threadLock.wait();
                    }
                } catch (InterruptedException e1) {
                }
            }

            // The activity's lock, not the local one, guards authThread; clearing it tells
            // cancelAuth there is nothing left to interrupt.
            synchronized (AbstractAtpAuthActivity.this.threadLock) {
                authThread = null;
            }
        }
    }   

}
