/*
 * Base activity that ties the screen to authentication, offline mode, storage state and vault
 * sync. onCreate reads whether to wait for auth and registers this activity as a listener;
 * onDestroy removes it again. Auth callbacks set the stage and storage flag on the shared
 * mUILoadingRunnable and post it to the UI thread. Network notifications invalidate the options
 * menu right away while the activity is in the foreground. In the background they record a pending
 * update in mUiUpdateType, which onResume replays and then resets. mActivityForeground is set in
 * onResume and cleared in onStop, and every notification branch depends on it.
 */
package com.bridato.syncdrive.android.ui.gui.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityAuthListener;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.listeners.StorageState;
import com.bridato.syncdrive.android.model.util.listeners.StorageState$Listener;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogDetails.MessageType;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.DialogFactory;
import com.bridato.syncdrive.android.ui.gui.fragments.OnAppModeChangedListener;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.android.vault.sync.VaultSyncManager.OnVaultSyncProgressListener;

import javax.inject.Inject;

public abstract class AbstractLauncherActivity extends BaseActivity implements IntentActivityAuthListener,
        OfflineModeManager.OnAppNetworkChangedListener, StorageState$Listener, VaultSyncManager.OnVaultSyncProgressListener {
    private static final String LOG_TAG = "AbstractLauncherActivity";

    /**
     * This flag starts from an intent extra, is ANDed with the offline manager's answer in
     * onCreate, and is always cleared by onAuthFailed.
     */
    protected boolean mWaitForAuth = false;
    protected boolean mUIInitialised = false;
    protected boolean mOfflineModeRefreshed = false;
    /**
     * This starts as true so that notifications arriving before the first onResume are applied at
     * once rather than deferred.
     */
    private boolean mActivityForeground = true;

    @Inject
    protected PreferenceManager mPreferenceManager;
    @Inject
    protected StorageState mStorageState;
    @Inject
    protected ToastFactory mToastFactory;
    @Inject
    protected IntentActivityManager mIntentActivityManager;
    @Inject
    protected VaultSyncManager mVaultSyncManager;

    private enum UiUpdateType { NONE, OPTION_MENU, ALL }

    /**
     * Only the latest background notification is kept. onResume replays it and then sets it back
     * to NONE.
     */
    private UiUpdateType mUiUpdateType = UiUpdateType.NONE;

    protected abstract void setUpViews(final Constants.AuthResponseStage stage, boolean moveToTab);
    protected abstract void refreshViews(final boolean force);

    private final Runnable mOptionMenuInvalidateRunnable = new AbstractLauncherActivity$1(this);

    /**
     * One runnable instance is reused for every UI load, so its stage and storageAvailable fields
     * are rewritten just before each post.
     */
    private final AbstractLauncherActivity$UILoadRunnable mUILoadingRunnable = new AbstractLauncherActivity$UILoadRunnable(this,
            (byte) 0);
    private Dialog mProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is read before super.onCreate, so the flag is already set while the superclass
        // sets itself up.
        mWaitForAuth = getIntent().getBooleanExtra("waiting_for_auth", false);
        super.onCreate(savedInstanceState);
        if (!getExited()) {
            if (mApiConfigManager.isVaultSyncEnabled()) {
                mVaultSyncManager.addListener(this);
            }
            // Both conditions must hold. For example, if the extra says to wait but
            // shouldWaitForAuth returns false, then true AND false leaves the flag false and no
            // progress dialog is created.
            mWaitForAuth &= mOfflineModeManager.shouldWaitForAuth();
            mNeedsWaitForConfig = true;
            mIntentActivityManager.setAuthListener(this);
            if (mWaitForAuth) {
                createProgressDialogIfNeeded();
            }

            mOfflineModeManager.addListener(this);
        }
    }

    protected void createProgressDialogIfNeeded() {
        // The dialog is built at most once per activity and reused on later calls. It remains null
        // unless this method has run.
        if (mProgressDialog == null) {
            mProgressDialog = mDialogFactory.createProgressDialog(this, true, getString(R.string.auth_progress_message),
                    new AbstractLauncherActivity$2(this));
        }
    }

    protected void displayProgressDialog() {
        mDialogFactory.showOnUiThread(this, mProgressDialog);
    }

    protected void dismissProgressDialog() {
        mDialogFactory.dismissOnUiThread(this, mProgressDialog);
    }

    @Override
    public void closeApp() {
        finish();
    }

    @Override
    public void onAuthFailed(Constants.AuthResponseStage stage, boolean isOfflineModeAvailable) {
        // The UI is loaded in offline mode only if this screen was waiting for auth and the stage
        // is OFFLINE_MODE_ONLY. The flag is cleared in every case, and the dismiss-and-toast
        // runnable is always posted.
        if (mWaitForAuth && stage == Constants.AuthResponseStage.OFFLINE_MODE_ONLY) {
            mUILoadingRunnable.stage = Constants.AuthResponseStage.OFFLINE_MODE_ONLY;
            mUILoadingRunnable.storageAvailable = isOfflineModeAvailable;
            runOnUiThread(mUILoadingRunnable);
        }
        mWaitForAuth = false;

        runOnUiThread(new AbstractLauncherActivity$3(this, stage));
    }

    @Override
    protected void onResume() {
        // Authentication is checked before the foreground flag is set and before any deferred
        // update is replayed.
        doAuthOnResume();
        mActivityForeground = true;
        if (mUiUpdateType == UiUpdateType.OPTION_MENU) {
            runOnUiThread(mOptionMenuInvalidateRunnable);
        } else if (mUiUpdateType == UiUpdateType.ALL) {
            // we missed a change of connection state
            // so we invalidate menu and reload views
            runOnUiThread(mOptionMenuInvalidateRunnable);
            postAppOnlineInUiThread();
        }
        mUiUpdateType = UiUpdateType.NONE;
        // The storage listener is added on every resume and removed only in onDestroy.
        mStorageState.addListener(this);
        super.onResume();
    }

    protected void doAuthOnResume() {
        // A new authentication starts only when one is required and none is already in progress,
        // so resuming during an ongoing auth does not start a second one.
        if (mIntentActivityManager.isAuthRequired() && !mAuthenticationStorage.isAuthInProgress()) {
            mIntentActivityManager.authenticate();
        }
    }

    @Override
    protected void onStop() {
        mActivityForeground = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOfflineModeManager != null) {
            mOfflineModeManager.removeListener(this);
        }
        if (mStorageState != null) {
            mStorageState.removeListener(this);
        }
        if (mApiConfigManager.isVaultSyncEnabled()) {
            mVaultSyncManager.removeListener(this);
        }
    }

    @Override
    public void onAuthSucceed() {
        // Every registered app-mode listener hears ALL_PASS with storage available before the
        // online UI load is posted.
        for (OnAppModeChangedListener appModeListener : mOnAppModeChangedListeners) {
            appModeListener.onAppModeChanged(Constants.AuthResponseStage.ALL_PASS, true);
        }
        postAppOnlineInUiThread();
    }

    @Override
    public void onAuthReadOnly(boolean isStorageAvailable) {
        for (OnAppModeChangedListener appModeListener : mOnAppModeChangedListeners) {
            appModeListener.onAppModeChanged(Constants.AuthResponseStage.OFFLINE_MODE_ONLY, isStorageAvailable);
        }

        // Read-only auth loads the UI in offline mode, passing along the storage flag it was
        // given.
        mUILoadingRunnable.stage = Constants.AuthResponseStage.OFFLINE_MODE_ONLY;
        mUILoadingRunnable.storageAvailable = isStorageAvailable;
        runOnUiThread(mUILoadingRunnable);
    }

    protected void postAppOnlineInUiThread() {
        // Going online always means ALL_PASS with storage marked available.
        mUILoadingRunnable.stage = Constants.AuthResponseStage.ALL_PASS;
        mUILoadingRunnable.storageAvailable = true;
        runOnUiThread(mUILoadingRunnable);
    }

    @Override
    public void notifyNetworkError(Exception ex) {
        // The exception is not used here. A network error only changes the options menu.
        if (mActivityForeground) {
            runOnUiThread(mOptionMenuInvalidateRunnable);
        } else {
            mUiUpdateType = UiUpdateType.OPTION_MENU;
        }
    }

    @Override
    public void notifyNetworkConnected(Constants.AuthResponseStage responseStage) {
        if (mActivityForeground) {
            runOnUiThread(mOptionMenuInvalidateRunnable);
            // Only ALL_PASS also reloads the views. In the background, ALL_PASS records ALL and
            // any other stage records OPTION_MENU.
            if (responseStage == Constants.AuthResponseStage.ALL_PASS) {
                postAppOnlineInUiThread();
            }
        } else {
            // new auth can change connection state, so we reload views as well
            if (responseStage == Constants.AuthResponseStage.ALL_PASS) {
                mUiUpdateType = UiUpdateType.ALL;
            } else {
                mUiUpdateType = UiUpdateType.OPTION_MENU;
            }
        }
    }

    @Override
    public void notifyAppOnline() {
        if (mActivityForeground) {
            runOnUiThread(mOptionMenuInvalidateRunnable);
        } else {
            mUiUpdateType = UiUpdateType.OPTION_MENU;
        }
    }

    @Override
    public void onAppNetworkChanged() {
        // Offline mode started or ended: the menu shows the connection state.
        notifyAppOnline();
    }

    @Override
    protected boolean isApplicationStateValidForActivity(ApplicationState appState) {
        // The activity stays valid both while the app is running and while it is exiting.
        return appState == ApplicationState.RUNNING || appState == ApplicationState.EXITING;
    }

    @Override
    public boolean isListening() {
        return true;
    }

    public void replaceFragment(Bundle bundle) {
    }

    public boolean isShowSearchMenuItem() {
        return getResources().getBoolean(R.bool.show_search_menu_item);
    }

    @Override
    public void onSyncProgress(final boolean isSyncInProgress) {
        // The progress flag is ignored, and the update is posted only while the activity is in the
        // foreground.
        if (mActivityForeground) {
            runOnUiThread(new AbstractLauncherActivity$4(this));
        }
    }

    @Override
    public void onSyncSucceed(final long id, final boolean isSyncInProgress) {
        // All three conditions must hold. A sync that is no longer in progress, an id of 0 or
        // below, or a background activity posts nothing.
        if (isSyncInProgress && id > 0 && mActivityForeground) {
            runOnUiThread(new AbstractLauncherActivity$5(this));
        }
    }

    @Override
    public void onSyncFailed() {
        // When offline mode is enabled, the failure is reported as a network error with no
        // exception. Otherwise the network error warning screen is started.
        if (mOfflineModeManager.isOfflineModeEnabled()) {
            mOfflineModeManager.reportNetworkError((Exception) null);
        } else {
            triggerNetworkErrorWarningActivity();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 49379, a RESULT_OK with data is passed on to this activity's caller and
        // the activity finishes. Any other outcome for that code is dropped without reaching
        // super.
        if (requestCode == 49379) {
            if (resultCode == RESULT_OK && data != null) {
                setResult(RESULT_OK, data);
                finish();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onStorageStageChanged(final boolean fullStorage) {
        // A change back to non-full storage does nothing. Only full storage closes the progress
        // dialog and shows the error.
        if (fullStorage) {
            dismissProgressDialog();
            showStorageErrorDialog();
        }
    }

    private void showStorageErrorDialog() {
        showAlertDialog(getString(R.string.storage_error_title), getString(R.string.storage_error_message));
    }

    protected void showAlertDialog(String title, String message) {
        AlertDialog alertDlg;
        // The dialog is a warning with a single OK button. Its owner is set before it is shown on
        // the UI thread.
        DialogDetails details = new DialogDetails(this,
                DialogDetails.MessageType.WARNING, title, message, getString(R.string.ok_button), null, null, null);
        alertDlg = DialogFactory.createDialog(details);
        alertDlg.setOwnerActivity(this);
        mDialogFactory.showOnUiThread(this, alertDlg);
    }

}
