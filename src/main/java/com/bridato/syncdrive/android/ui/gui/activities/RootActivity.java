package com.bridato.syncdrive.android.ui.gui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.UserManager;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.MenuInflater;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.analytics.adobe.AdobeAnalytics;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.cloudshare.ShareStateUpdateService;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.configuration.LabConfigHelper;
import com.bridato.syncdrive.android.model.permission.PermissionManager;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.nab.util.ActivityLauncher;
import com.minonia.android.dagger.tools.InjectedAppCompatActivity;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Base of the app's activities. It receives the shared services, keeps the exited flag, closes the
 * screen when the application exit is broadcast, checks the application state, the permissions and
 * the mandatory update, tracks page visits, passes share count updates to the screens that want
 * them and tells the runtime state whether a screen is in front.
 */
public abstract class RootActivity extends InjectedAppCompatActivity {

    static final String ACTION_APPLICATION_EXIT = "com.bridato.syncdrive.android.ui.ACTION_APPLICATION_EXIT";

    @Inject
    public Log mLog;

    @Inject
    protected ApiConfigManager mApiConfigManager;

    @Inject
    protected AppFeedback appFeedback;

    @Inject
    protected InstrumentationManager mInstrumentationManager;

    @Inject
    protected ActivityRuntimeState mActivityRuntimeState;

    @Inject
    protected PermissionManager mPermissionManager;

    @Inject
    protected DialogFactory mDialogFactory;

    @Inject
    protected FeatureSetImpl featureSet;

    @Inject
    protected PreferencesEndPoint mPreferencesEndPoint;

    @Inject
    @Named("common_permissions")
    protected Permissions mPermissions;

    @Inject
    protected ShareStateManager mShareStateManager;

    @Inject
    public ActivityLauncher mActivityLauncher;

    @Inject
    protected PackageNameHelper mPackageNameHelper;

    @Inject
    protected LabConfigHelper mLabConfigHelper;

    @Inject
    protected AdobeAnalytics adobeAnalytics;

    /**
     * Set by isApplicationStateValidForActivity overrides that accept any state; onCreate then
     * sets the application state back to RUNNING.
     */
    protected boolean mResetAppStateToRunning = false;

    private boolean mExited = false;

    private boolean mStoragePermissionDialogNeeded = false;

    private String mVisitedScreenName;

    private BroadcastReceiver mExitReceiver;

    private BroadcastReceiver mShareInfoReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A screen brought back in a state it does not accept (for example after a crash or
        // while the app exits) is closed and the app starts again from its launcher.
        if (!isApplicationStateValidForActivity(mApiConfigManager.getApplicationState())) {
            setExited(true);
            Intent launcher = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launcher != null) {
                launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(launcher);
            }
            finish();
        } else if (mResetAppStateToRunning) {
            mApiConfigManager.setApplicationState(ApplicationState.RUNNING);
        }
    }

    /**
     * By default a screen is only valid while the application runs.
     */
    protected boolean isApplicationStateValidForActivity(ApplicationState applicationState) {
        return applicationState == ApplicationState.RUNNING;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mActivityRuntimeState.setFlag(this, true);
        if (hasAllowPermissionCheck()) {
            mPermissionManager.checkAllPermissions(this);
        }
        if (isInterestedInShareInfoUpdates() && mShareInfoReceiver == null) {
            mShareInfoReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Only broadcasts sent from within this app arrive here.
                    onShareInfoUpdated(intent.getExtras());
                }
            };
            LocalBroadcastManager.getInstance(this).registerReceiver(mShareInfoReceiver, new IntentFilter(getPackageName() + ".SHARE_INFO_UPDATED"));
        }
        if (isStartingShareInfoUpdatesOnResume()) {
            startService(new Intent(this, ShareStateUpdateService.class));
        }
        if (mStoragePermissionDialogNeeded) {
            mStoragePermissionDialogNeeded = false;
            mPermissionManager.checkStoragePermission(this);
        }
    }

    /**
     * Screens return false to skip the permission check (and its notification) when they resume.
     */
    protected boolean hasAllowPermissionCheck() {
        return true;
    }

    @Override
    protected void onPause() {
        unregisterLocalBroadcastManagerReceiverSafely(this, mShareInfoReceiver);
        mShareInfoReceiver = null;
        mActivityRuntimeState.setFlag(this, false);
        leaveScreen();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver();
        super.onDestroy();
    }

    /**
     * Screens that show the count of new shares ask for the update service to run when they
     * resume.
     */
    protected boolean isStartingShareInfoUpdatesOnResume() {
        return false;
    }

    /**
     * Screens that return true get onShareInfoUpdated while they are in front.
     */
    protected boolean isInterestedInShareInfoUpdates() {
        return false;
    }

    protected void onShareInfoUpdated(Bundle shareInfoBundle) {
    }

    /**
     * Whether the navigation drawer shows the count of new items on its entries.
     */
    protected boolean isNewItemsCountBadgesVisibleOnSlidingMenu() {
        return true;
    }

    /**
     * May be called for a receiver that was never registered: a null receiver is skipped and an
     * unregister exception is dropped.
     */
    protected void unregisterReceiverSafely(BroadcastReceiver receiver) {
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                // ignored: the receiver may not be registered
            }
        }
    }

    protected void unregisterLocalBroadcastManagerReceiverSafely(Context context, BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            try {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            } catch (Exception e) {
                // ignored: the receiver may not be registered
            }
        }
    }

    public final boolean getExited() {
        return mExited;
    }

    public final void setExited(boolean exited) {
        mExited = exited;
    }

    /**
     * The action that reopens this screen; the empty default saves no activity state.
     */
    public String getActionTag() {
        return "";
    }

    public boolean isLandOnPhotos() {
        return featureSet.isLandOnPhotos();
    }

    public Bundle getExtras() {
        return getIntent().getExtras();
    }

    /**
     * Registers for the application exit broadcast; a second call while registered does nothing.
     */
    protected void registerReceiver() {
        if (mExitReceiver == null) {
            mExitReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onApplicationExitBroadcastReceived();
                }
            };
            registerReceiver(mExitReceiver, new IntentFilter(ACTION_APPLICATION_EXIT));
        }
    }

    protected void unregisterReceiver() {
        if (mExitReceiver != null) {
            unregisterReceiver(mExitReceiver);
            mExitReceiver = null;
        }
    }

    protected void onApplicationExitBroadcastReceived() {
        setExited(true);
        finish();
    }

    protected void visitScreen(String screenName) {
        mInstrumentationManager.trackPageStart(screenName);
        mVisitedScreenName = screenName;
    }

    protected void leaveScreen() {
        if (mVisitedScreenName != null) {
            mInstrumentationManager.trackPageEnd(mVisitedScreenName);
            mVisitedScreenName = null;
        }
    }

    /**
     * Asks for the storage permission on the next resume.
     */
    protected void setStoragePermissionDialogNeeded(boolean needed) {
        mStoragePermissionDialogNeeded = needed;
    }

    /**
     * The inflater of the support library, without any wrapper a subclass puts around it.
     */
    protected MenuInflater getRawMenuInflater() {
        return super.getMenuInflater();
    }

    /**
     * The app runs only for the device's primary (system) user.
     */
    protected boolean isUserPrimary() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            UserManager userManager = (UserManager) getSystemService(Context.USER_SERVICE);
            return userManager == null || userManager.isSystemUser();
        }
        return true;
    }

    /**
     * For a secondary user, shows the warning that the app works only for the primary user; with
     * exit set, the warning closes the app.
     */
    protected void showErrorIfUserNotPrimary(boolean exit) {
        if (!isUserPrimary()) {
            Intent intent = new Intent(this, WarningActivity.class);
            Bundle args = new Bundle();
            args.putInt("TITLE", R.string.user_not_primary_title);
            args.putInt("HEAD", R.string.user_not_primary_head);
            args.putInt("BODY", R.string.user_not_primary_body);
            args.putBoolean("DO_EXIT", exit);
            intent.putExtras(args);
            startActivity(intent);
        }
    }

    /**
     * Starts the mandatory update screen when the installed version is below the mandatory
     * version the configuration names. Returns true when the update screen was started.
     */
    protected boolean checkUpdate() {
        String mandatoryVersion = mApiConfigManager.getAppMandatoryVersion();
        String installedVersion;
        try {
            installedVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        if (TextUtils.isEmpty(mandatoryVersion) || TextUtils.isEmpty(installedVersion)
                || compareVersions(installedVersion, mandatoryVersion) >= 0) {
            return false;
        }
        Intent intent = new Intent(this, ApplicationUpgradeActivity.class);
        intent.putExtra("mandatory_update", true);
        if (!TextUtils.isEmpty(mApiConfigManager.getAppUpgradeUrl())) {
            intent.putExtra("failure.updUrl", mApiConfigManager.getAppUpgradeUrl());
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        return true;
    }

    /**
     * Compares dotted versions part by part as numbers; a missing part counts as 0 and a part
     * that is not a number compares by its leading digits.
     */
    static int compareVersions(String first, String second) {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            int firstNumber = i < firstParts.length ? leadingNumber(firstParts[i]) : 0;
            int secondNumber = i < secondParts.length ? leadingNumber(secondParts[i]) : 0;
            if (firstNumber != secondNumber) {
                return firstNumber < secondNumber ? -1 : 1;
            }
        }
        return 0;
    }

    private static int leadingNumber(String part) {
        int end = 0;
        while (end < part.length() && end < 9 && Character.isDigit(part.charAt(end))) {
            end++;
        }
        return end == 0 ? 0 : Integer.parseInt(part.substring(0, end));
    }
}
