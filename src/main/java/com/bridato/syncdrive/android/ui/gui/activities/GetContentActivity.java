/*
 * Activity that answers a get-content request by opening the app's own picker, but only once the
 * device is provisioned. On each resume it checks for an MDN change, then calls
 * handleProvisioning. handleProvisioning either reports the device ready, or starts the launcher
 * activity to provision and marks the intent with prov_started. If provisioning is still pending
 * on a later resume, an already registered device shows a waiting layout and retries every second
 * through the main-thread handler; onPause cancels those retries. When provisioning is complete,
 * launchPicker opens a gallery or repository picker, and onActivityResult passes the chosen item
 * back to the caller.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.application.SyncListener;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.ui.R;
import com.minonia.auth.AuthenticationStorage;

import javax.inject.Inject;

public class GetContentActivity extends RootActivity implements Constants {

    @Inject
    NabUtil mNabUtil;
    @Inject
    SyncListener mSynclistener;
    @Inject
    PreferenceManager mPreferenceManager;
    @Inject
    AuthenticationStorage mAuthenticationStorage;
    @Inject
    BaseActivityUtils mBaseActivityUtils;

    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Repeats the onResume decision without the MDN and registration checks. A ready device leads
     * to the picker, pending provisioning reschedules this runnable, and a missing intent finishes
     * the activity.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = getIntent();
            if (intent != null) {
                try {
                    if (!handleProvisioning(intent)) {
                        launchPicker(intent);
                    }
                } catch (GetContentActivity$ProvisioningNotFinishedException e) {
                    scheduleRetry();
                }
            } else {
                finish();
            }
        }
    };

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        if (getExited()) {
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult has finished the activity once the picker returned; no second picker.
        if (isFinishing()) {
            return;
        }

        Intent intent = getIntent();
        if (intent == null) {
            // Nothing can be done without an intent
            finish();
            return;
        }

        // An MDN change is reported to the sync listener as error code 15 and ends the request
        // without provisioning or picking.
        if (mNabUtil.isMDNChangeDetected()) {
            mSynclistener.onErrorCode(15);
            finish();
            return;
        }

        // Read before handleProvisioning runs; below, it decides whether pending provisioning is
        // waited for or the request is dropped.
        final boolean provisionedBeforeGetContent = mAuthenticationStorage.isRegistered();
        try {
            if (!handleProvisioning(intent)) {
                launchPicker(intent);
            }
        } catch (GetContentActivity$ProvisioningNotFinishedException e) {
            if (provisionedBeforeGetContent) {
                setContentView(R.layout.aO);
                scheduleRetry();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onPause() {
        // Stops pending retries while the activity is paused; onResume starts the check again.
        handler.removeCallbacks(retryRunnable);
        super.onPause();
    }

    final /* package */ void scheduleRetry() {
        final int uiUpdateInterval = 1000;
        // Each run of retryRunnable posts at most one follow-up, so retries form a one-second
        // chain until provisioning finishes or onPause removes it.
        handler.postDelayed(retryRunnable, uiUpdateInterval);
    }

    final /* package */boolean handleProvisioning(Intent intent) throws GetContentActivity$ProvisioningNotFinishedException {
        // Returns true when provisioning was just started, and the caller must then not open the
        // picker. Returns false when the device is ready. Throws when provisioning was already
        // started from this intent and is still incomplete.
        boolean deviceNeedsProvisioning = true;
        if (!mAuthenticationStorage.hasCredentials()) {
            // we are not registered at all ... we have to run provisioning
        } else {
            boolean msisdnNotAvailable = TextUtils.isEmpty(mApiConfigManager.getMsisdn());
            boolean provisionStateOrActivationStateNotSet = mPreferenceManager.getProvisionState() == 0
                    || mPreferenceManager.getActivationState() == 0;

            // Ready needs stored credentials, a non-empty MSISDN and non-zero provision and
            // activation states. For example, credentials with an empty MSISDN still need
            // provisioning.
            if (!msisdnNotAvailable && !provisionStateOrActivationStateNotSet) {
                // msisdn known and provisioning and activation states set
                // ... we are ready to go
                deviceNeedsProvisioning = false;
            } else {
                // first registration or incomplete activation was done ...
                // let's run provisioning to fix it
            }
        }

        if (deviceNeedsProvisioning) {
            boolean hasAutomaticProvisioningBeenTriggered = intent.getBooleanExtra("prov_started", false);
            if (hasAutomaticProvisioningBeenTriggered) {
                // we already started launching activating from within the
                // activity
                throw new GetContentActivity$ProvisioningNotFinishedException(this, "Provisioning aborted or not completed yet");
            } else {
                // start activation now
                intent.putExtra("prov_started", true);
                // Storing the marked intent back lets the next resume or retry see prov_started
                // and throw, instead of starting the launcher again.
                setIntent(intent);
                // start the launcher activity, marked as coming from a
                // get content request
                Intent launcherActivity = getPackageManager().getLaunchIntentForPackage(
                        getApplicationContext().getPackageName());
                launcherActivity.addCategory(Intent.CATEGORY_LAUNCHER);
                launcherActivity.putExtra("is_get_content_intent", true);
                startActivity(launcherActivity);
                mAuthenticationStorage.setProvisioned(false);
            }
        }

        return deviceNeedsProvisioning;
    }

    /**
     * Accepts every application state; the flag set here is inherited.
     */
    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState appState) {
        // automatic provisioning is handled out here already
        mResetAppStateToRunning = true;
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called here, so getIntent keeps returning the original intent and its
        // prov_started marker stays.
        super.onNewIntent(intent);
    }

    final /* package */void launchPicker(Intent intent) {
        String intentType = intent.getType();

        Bundle sendBundle;
        // Must equal the constant in onActivityResult, which handles only results with this code.
        final int REQUEST_GET_CONTENT = 49379;
        // The MIME type is compared case-insensitively, so image/jpeg or Video/MP4 opens the
        // gallery pager. A null, empty or other type opens the repository picker.
        if (!TextUtils.isEmpty(intentType) && (intentType.toLowerCase().startsWith("image/") || intentType
                    .toLowerCase().startsWith("video/"))) {
                sendBundle = new Bundle();
                sendBundle.putInt("MODE", 1);
                sendBundle.putString("adapter_type", "GALLERY");
                sendBundle.putBoolean("is_picker_for_get_content", true);

                Intent selectionIntent = new Intent(GetContentActivity.this, GridListViewPager.class);
                selectionIntent.putExtras(sendBundle);

                GetContentActivity.this.startActivityForResult(selectionIntent, REQUEST_GET_CONTENT);
            } else {
                sendBundle = new Bundle();
                sendBundle.putInt("MODE", 1);
                sendBundle.putString("adapter_type", "REPOSITORY");
                sendBundle.putString("name", getString(R.string.oD));
                sendBundle.putBoolean("is_picker_for_get_content", true);

                Intent selectionIntent = new Intent(GetContentActivity.this,
                        mBaseActivityUtils.isGridLayout() ? GridActivity.class :
                        ListActivity.class);
                selectionIntent.putExtras(sendBundle);

                GetContentActivity.this.startActivityForResult(selectionIntent, REQUEST_GET_CONTENT);
            }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        final int REQUEST_GET_CONTENT = 49379;

        if (requestCode == REQUEST_GET_CONTENT) {
            // A successful pick with data is passed through unchanged as this activity's result. A
            // cancel or missing data finishes without setting a result.
            if (resultCode == RESULT_OK && intent != null) {
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
        } else {
            // Other request codes are left to the superclass.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }
}
