/*
 * Abstract base for the NAB screens, holding a set of injected helpers and the lifecycle work they
 * share. Every setContentView overload calls getActivityExtras() and then the subclass's
 * initView(). onResume() may register a provisioning observer, sets the runtime flag and marks the
 * app as in the foreground. onPause() undoes each of these and also ends the screen-visit
 * analytics event that visitScreen() started. The class also provides a progress-dialog helper,
 * and by default it finishes itself with RESULT_OK when a child activity returns OK.
 */
package com.bridato.syncdrive.android.ui.nab;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.torsavio.android.sync.provider.Settings;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.bridato.syncdrive.android.ui.nab.util.NabUiUtils;
import com.minonia.android.dagger.tools.InjectedAppCompatActivity;
import com.minonia.util.Log;

import javax.inject.Inject;

public abstract class NabBaseActivity extends InjectedAppCompatActivity {

    @Inject
    protected Log mLog;

    @Inject
    protected ApiConfigManager mApiConfigManager;

    @Inject
    protected NabUtil mNabUtil;

    @Inject
    protected NabUiUtils mNabUiUtils;

    @Inject
    protected BaseActivityUtils mBaseActivityUtils;

    @Inject
    protected ActivityLauncher mActivityLauncher;

    @Inject
    protected ActivityRuntimeState mActivityRuntimeState;

    @Inject
    protected DialogFactory mDialogFactory;

    @Inject
    protected InstrumentationManager mInstrumentationManager;

    /**
     * This is set only in onResume, and only when the hybrid-HUX preference is on; onPause
     * unregisters it if it is non-null.
     */
    private NabBaseActivity$StateContentObserver stateContentObserver;

    /**
     * While this is true, onActivityResult skips its own handling, so a RESULT_OK from a child
     * does not finish this screen.
     */
    public boolean stopExecution = false;
    protected ProgressDialog progressDialog;

    protected boolean discardHandlerResult = false;

    /**
     * This holds the screen name from the last visitScreen(), so that leaveScreen() can end the
     * matching analytics page.
     */
    private String visitedScreenName;

    public void getActivityExtras() {// Hook for subclasses to read their intent extras
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The provisioning observer is used only when the "provision_hybrid_hux" flag in the
        // private "ch_prefs" preferences is true; if the flag is missing it counts as false.
        SharedPreferences preferences = getSharedPreferences("ch_prefs",
            Context.MODE_PRIVATE);
        boolean isHuxProvisioningEnabled = preferences
            .getBoolean("provision_hybrid_hux", false);
        if (isHuxProvisioningEnabled) {
            stateContentObserver = new NabBaseActivity$StateContentObserver(new Handler(),
                NabBaseActivity.this);
            // notifyForDescendants is true, so changes to URIs below the settings content URI also
            // reach the observer.
            getContentResolver()
                .registerContentObserver(Settings.SettingsTable.CONTENT_URI, true,
                    stateContentObserver);
        }
        // The flag passed here comes from getAllowConnectivityWarnings() while the screen is
        // resumed, and onPause resets it to false.
        mActivityRuntimeState.setFlag(this, getAllowConnectivityWarnings());
        if(!mApiConfigManager.isAppInForeground()) {
            mApiConfigManager.setAppInForeground(true);
        }
    }

    /**
     * Extras are read before initView() so that the view setup can use them.
     */
    private void initializeActivity() {
        /*
         * Getting extras from intent.
         */
        getActivityExtras();
        /*
         * Initializing screen.
         */
        initView();
    }

    /**
     * Subclasses should implement this function and initialize the screen.
     */
    public abstract void initView();

    @Override
    protected void onPause() {
        super.onPause();
        mActivityRuntimeState.setFlag(this, false);
        // The analytics page ends here, so each visitScreen() made while resumed is matched by an
        // end event when the screen pauses.
        leaveScreen();
        if (stateContentObserver != null) {
            getContentResolver().unregisterContentObserver(stateContentObserver);
        }
        mApiConfigManager.setAppInForeground(false);
    }

    @Override
	public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);
        initializeActivity();
    }

    @Override
	public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        initializeActivity();
    }

    @Override
	public void setContentView(final View view) {
        super.setContentView(view);
        initializeActivity();
    }

    /**
     * Each call creates a new dialog and replaces the field, so dismissProgressDialog() acts only
     * on the most recent one. The dialog cannot be cancelled, so only code can close it.
     */
    public void showProgressDialog(final String title) {

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setOwnerActivity(this);

        progressDialog.setCancelable(false);
        progressDialog.setMessage(title);

        mDialogFactory.showOnUiThread(this, progressDialog);
    }

    public void dismissProgressDialog() {
        mDialogFactory.dismissOnUiThread(this, progressDialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent returnedIntent) {
        super.onActivityResult(requestCode, resultCode, returnedIntent);
        if (stopExecution) {
            return;
        }
        // Any child result of RESULT_OK is passed up as this activity's result and closes it. In a
        // chain of these screens, one OK therefore unwinds the whole chain.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; subclasses call
        // setContentView after super.onCreate, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

    }

    /**
     * Subclasses override this to turn off connectivity warnings for their screen; onResume passes
     * the value on.
     */
    protected boolean getAllowConnectivityWarnings() {
        return true;
    }

    protected void visitScreen(String screenName) {
        mInstrumentationManager.trackPageStart(screenName);
        // Calling this twice without leaveScreen() in between replaces the name, so only the later
        // screen gets an end event.
        visitedScreenName = screenName;
    }

    protected void leaveScreen() {
        // The null check and reset mean each visit is ended at most once, even if onPause runs
        // repeatedly.
        if (visitedScreenName != null) {
            mInstrumentationManager.trackPageEnd(visitedScreenName);
            visitedScreenName = null;
        }
    }
}
