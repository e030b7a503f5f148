/*
 * Turns app-specific actions, each the package name plus a fixed suffix, into activity launches,
 * chooses the first screen, and runs the authentication attempt behind them. startAuth stores the
 * incoming intent and builds a GuiCallback. It then waits for Wi-Fi or mobile data before
 * releaseAuth passes that callback to UserEndPoint, and it routes the intent at once unless the
 * intent carries the anonymous action. The callback results set authStage, authSucceeded and
 * lastAuthState, and they notify both the weakly held IntentActivityAuthListener and the
 * OfflineModeManager. The callback's onSuccess and onError paths end in resetAuthState, which
 * unregisters the receivers and clears the per-attempt flags. Shared flags are either volatile or
 * guarded by this object's monitor, and waitForVaultSync uses the same monitor to block until a
 * vault sync callback calls notifyAll.
 */
package com.bridato.syncdrive.android.ui.nativeintegration;

import android.accounts.Account;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.bridato.syncdrive.android.model.Constants;
import com.bridato.syncdrive.android.model.Constants.AuthResponseStage;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager.ApiConfigManagerChangeListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater.ConfigChangedType;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.AbstractGuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.callback.GuiCallback;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.UserEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityAuthListener;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.VersionHandler;
import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gui.activities.AboutActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.BackupActionActivity;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.ContactsViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.GridActivity;
import com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager;
import com.bridato.syncdrive.android.ui.gui.activities.ItemsBackupScreenActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ListActivity;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity;
import com.bridato.syncdrive.android.ui.gui.activities.SongsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.ToolsActivity;
import com.bridato.syncdrive.android.ui.gui.activities.UploadMediaActivity;
import com.bridato.syncdrive.android.ui.gui.activities.WhatsNewActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.music.MusicManager;
import com.bridato.syncdrive.android.ui.nab.NabSettingsActivity;
import com.bridato.syncdrive.android.ui.nab.SettingsDataclassesActivity;
import com.bridato.syncdrive.android.ui.util.ActivityState;
import com.bridato.syncdrive.android.ui.util.ActivityStateHandler;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.android.vault.sync.VaultSyncManager;
import com.minonia.android.vault.sync.VaultSyncManager.OnVaultSyncListener;
import com.minonia.android.vault.sync.VaultSyncManager.RequestSyncType;
import com.minonia.auth.sng.SnsAuthToken;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.configuration.ConfigurationException;
import com.minonia.cloudsdk.api.configuration.EConfigInfoKey;
import com.minonia.storage.DataStorage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.util.Log;

import java.lang.ref.WeakReference;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Because the graph shares one instance, the auth flags and the pending intent below are app-wide
 * state that every caller reaches.
 */
@Singleton
public class IntentActivityManagerImpl implements Constants,
        ApiConfigManagerChangeListener, IntentActivityManager,
        OnVaultSyncListener {

    private final Context  context;

    private final UserEndPoint userEndPoint;

    final ApiConfigManager apiConfigManager;

    final Log log;

    final WifiStatusProvider wifiStatusProvider;

    final PreferenceManager preferenceManager;

    private final DataStorage dataStorage;

    private final FileFactory fileFactory;

    /**
     * Assigned only in startAuth, on the path where Wi-Fi is not connected. retryRunnable and
     * TelephonyStateListener read it, and both are scheduled or registered only on that same path,
     * after the assignment.
     */
    private TelephonyManager telephonyManager;

    final OfflineModeManager offlineModeManager;

    final Resources resources;

    /**
     * Holds the intent passed to the latest startAuth. resetAuthState clears it when called with
     * false and keeps it when called with true.
     */
    private Intent pendingIntent;

    private final SyncConfigurationPrefHelper syncConfigPrefHelper;

    private final Provider<ActivityStateHandler> activityStateHandlerProvider;

    final StorageMeterTaskFactory storageMeterTaskFactory;

    /**
     * Rebuilt on every startAuth call. releaseAuth and retryRunnable pass it to
     * UserEndPoint.startAuthentication.
     */
    private GuiCallback<SnsAuthToken> authCallback;

    private final BaseActivityUtils baseActivityUtils;

    final WarningFactory warningFactory;

    private final PackageNameHelper packageNameHelper;

    final VaultSyncManager vaultSyncManager;

    private final AccountManagerUtils accountManagerUtils;

    final ActivityRuntimeState activityRuntimeState;

    private final MusicManager musicManager;

    /**
     * Bound to the main looper, so the retry and the delayed read-only notices run on the UI
     * thread whichever thread posts them.
     */
    private final Handler mainHandler;

    private final NabManager nabManager;

    private final PreferencesEndPoint preferencesEndPoint;

    private final FeatureSetImpl mFeatureSet;

    private final VersionHandler mVersionHandler;

    private final CloudSDK mCloudSdk;

    /**
     * Held weakly, so a listener with no other references can be collected. getAuthListener then
     * returns null and notifications are skipped.
     */
    private WeakReference<IntentActivityAuthListener> authListenerRef;

    /**
     * Null until the first startAuth and again after reset. startAuth defaults it to ALL_BLOCKED,
     * the callback moves it to ALL_PASS or OFFLINE_MODE_ONLY, and onProgress can set any reported
     * stage.
     */
    volatile AuthResponseStage authStage;

    /**
     * True while telephonyReceiver is registered for connectivity broadcasts. releaseAuth and
     * resetAuthState check it before unregistering.
     */
    private boolean receiverRegistered = false;

    private final BroadcastReceiver telephonyReceiver = new TelephonyStateListener();

    /**
     * Set when authentication passes, or when onError receives a null exception. In this class
     * only restartAuth clears it.
     */
    volatile boolean authSucceeded = false;

    /**
     * Set at the start of startAuth and cleared by resetAuthState. restartAuth will not begin a
     * second attempt while it is true, and releaseAuth does nothing while it is false.
     */
    volatile boolean authInProgress = false;

    /**
     * Makes releaseAuth fire once per attempt. The first call sets it, so later triggers from
     * Wi-Fi, the connectivity receiver or the dialog receiver do nothing until resetAuthState
     * clears it.
     */
    private boolean authClosed = false;

    private AuthDialogEventReceiver authDialogReceiver = null;

    /**
     * Records the network type from WifiStatusProvider whenever a stage or a result arrives; -1
     * means none has been recorded. isAuthRequired compares it with the current network type.
     */
    volatile int lastAuthState = -1;

    /**
     * Set by onConfigChanged and by enterOfflineMode, and passed on to onAuthFailed. Nothing in
     * this class clears it, including reset.
     */
    boolean configChanged = false;

    /**
     * True while the current attempt was started with the anonymous action. In that case startAuth
     * routes nothing, and onSuccess ends quietly instead of failing when the initial vault sync
     * has not finished.
     */
    volatile boolean anonymousMode = false;


    /**
     * Posted 200 ms after startAuth when mobile data is not connected, and posted again by
     * TelephonyStateListener. If the data state is neither connecting nor disconnected, it goes
     * through releaseAuth. Otherwise it calls startAuthentication with true directly, without
     * setting authClosed.
     */
    private final Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            int dataState = telephonyManager.getDataState();
            if ((dataState != TelephonyManager.DATA_CONNECTING) && (dataState != TelephonyManager.DATA_DISCONNECTED)) {
                releaseAuth();
            } else {
                userEndPoint.startAuthentication(authCallback, true);
            }
        }
    };

    @Inject
    public IntentActivityManagerImpl(Context context, UserEndPoint userEndPoint,
            ApiConfigManager apiConfigManager, Log log, WifiStatusProvider wifiStatusProvider,
            PreferenceManager preferenceManager, DataStorage dataStorage, FileFactory fileFactory,
            OfflineModeManager offlineModeManager, Resources resources,
            SyncConfigurationPrefHelper syncConfigPrefHelper,
            Provider<ActivityStateHandler> activityStateHandlerProvider,
            StorageMeterTaskFactory storageMeterTaskFactory,
            BaseActivityUtils baseActivityUtils, WarningFactory warningFactory,
            PackageNameHelper packageNameHelper, VaultSyncManager vaultSyncManager,
            AccountManagerUtils accountManagerUtils, ActivityRuntimeState activityRuntimeState,
            MusicManager musicManager, NabManager nabManager,
            PreferencesEndPoint preferencesEndPoint, FeatureSetImpl featureSet,
            VersionHandler versionHandler, CloudSDK cloudSdk) {
        this.context = context;
        this.userEndPoint = userEndPoint;
        this.apiConfigManager = apiConfigManager;
        this.log = log;
        this.wifiStatusProvider = wifiStatusProvider;
        this.preferenceManager = preferenceManager;
        this.dataStorage = dataStorage;
        this.fileFactory = fileFactory;
        this.offlineModeManager = offlineModeManager;
        this.resources = resources;
        this.syncConfigPrefHelper = syncConfigPrefHelper;
        this.activityStateHandlerProvider = activityStateHandlerProvider;
        this.storageMeterTaskFactory = storageMeterTaskFactory;
        this.baseActivityUtils = baseActivityUtils;
        this.warningFactory = warningFactory;
        this.packageNameHelper = packageNameHelper;
        this.vaultSyncManager = vaultSyncManager;
        this.accountManagerUtils = accountManagerUtils;
        this.activityRuntimeState = activityRuntimeState;
        this.musicManager = musicManager;
        // Created here rather than injected, so it always posts to the main looper no matter which
        // thread builds the singleton.
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.nabManager = nabManager;
        this.preferencesEndPoint = preferencesEndPoint;
        this.mFeatureSet = featureSet;
        this.mVersionHandler = versionHandler;
        this.mCloudSdk = cloudSdk;
    }

    /**
     * Each action string is the runtime package name plus a fixed suffix. With a package name of
     * a.b, this returns a.b.ACTION_CONTACTS. routeIntent and isActionAvailable compare incoming
     * actions against these values.
     */
    @Override
    public final String getContactsAction() {
        return packageNameHelper.getPackageName() + ".ACTION_CONTACTS";
    }

    @Override
    public final String getContactsWheelAction() {
        return packageNameHelper.getPackageName() + ".ACTION_CONTACTS_WHEEL";
    }

    @Override
    public final String getPicturesAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_PICTURES";
    }

    @Override
    public final String getGalleryAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_GALLERY";
    }

    @Override
    public final String getMusicAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_MUSIC";
    }

    @Override
    public final String getPlayNowAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_PLAY_NOW";
    }

    @Override
    public final String getVideosAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_VIDEOS";
    }

    @Override
    public final String getDocumentsAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_DOCUMENTS";
    }

    @Override
    public final String getFilesAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_FILES";
    }

    @Override
    public final String getSettingsAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_SETTINGS";
    }

    @Override
    public final String getAboutAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_ABOUT";
    }

    @Override
    public final String getUploadAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_UPLOAD";
    }

    @Override
    public final String getAnonymousAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_ANONYMOUS";
    }

    @Override
    public final String getMainAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_MAIN";
    }

    /**
     * Unlike the other actions, this suffix has no ACTION_ prefix. routeIntent treats it as a
     * request to restore the saved screen.
     */
    @Override
    public final String getLastAction() {
        return packageNameHelper.getPackageName()+ ".LAST_ACTION";
    }

    @Override
    public final String getShareAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_SHARE";
    }

    @Override
    public final String getToolsAction() {
        return packageNameHelper.getPackageName()+ ".ACTION_TOOLS";
    }

    /**
     * Routes an intent received from the framework to one of the activities. It returns true if
     * Intent was handled-ready to launch, and have started a new activity. It returns false if
     * intent was not handled.
     */
    @Override
    public final boolean routeIntent(Intent intent, Bundle bundle, Context ctx) {
        // Stays null unless a branch matches. A null target makes the method start nothing and
        // return false.
        Intent targetIntent = null;
        String action = intent.getAction();

        // For ordinary actions the loop runs once, and every path ends in break. Only the
        // LAST_ACTION branch uses continue, to route the saved action with the saved bundle on a
        // second pass. An empty or null action skips the loop entirely and returns false.
        while (!TextUtils.isEmpty(action)) {
            if (getPicturesAction().equals(action)) {
                // The caller's bundle is modified in place. adapter_type selects the content shown
                // by GridListViewPager, which also serves the gallery, video, documents, share and
                // gallery-home screens.
                bundle.putString("adapter_type", "PICTURE");
                targetIntent = new Intent(ctx, GridListViewPager.class);
                targetIntent.putExtras(bundle);
                break;
            }
            if (getGalleryAction().equals(action)) {
                bundle.putString("adapter_type", "GALLERY");
                targetIntent = new Intent(ctx, GridListViewPager.class);
                targetIntent.putExtras(bundle);
                break;
            }
            // The three category actions have no getter. They all open GridActivity with the
            // bundle as given.
            if ((packageNameHelper.getPackageName() + ".ACTION_PICTURES_CATEGORY").equals(action)
                    || (packageNameHelper.getPackageName() + ".ACTION_GALLERY_CATEGORY").equals(action)
                    || (packageNameHelper.getPackageName() + ".ACTION_VIDEOS_CATEGORY").equals(action)) {
                targetIntent = new Intent(ctx, GridActivity.class);
                targetIntent.putExtras(bundle);
                break;
            }
            if (getMusicAction().equals(action)) {
                // MusicManager chooses the music activity class; it is not fixed here.
                targetIntent = new Intent(ctx, musicManager.getMusicActivityClass());
                targetIntent.putExtras(bundle);
                break;
            }
            if ((packageNameHelper.getPackageName() + ".ACTION_MUSIC_CATEGORY").equals(action)) {
                targetIntent = new Intent(ctx, SongsActivity.class);
                targetIntent.putExtras(bundle);
                break;
            }
            if ((packageNameHelper.getPackageName() + ".ACTION_MUSIC_ARTIST").equals(action)) {
                targetIntent = new Intent(ctx, ArtistViewPager.class);
                targetIntent.putExtras(bundle);
                break;
            }
            if (getPlayNowAction().equals(action)) {
                // PlayNowActivity gets no bundle; only the incoming intent's extras reach it,
                // through the merge after the loop.
                targetIntent = new Intent(ctx, PlayNowActivity.class);
                break;
            }
            // From here on, the branches form one else-if chain that ends in the shared break
            // below, instead of each branch breaking on its own.
            if (getVideosAction().equals(action)) {
                bundle.putString("adapter_type", "MOVIE");
                targetIntent = new Intent(ctx, GridListViewPager.class);
                targetIntent.putExtras(bundle);
            } else if (getDocumentsAction().equals(action)) {
                // Documents are sorted by versionCreated in descending order, which overwrites any
                // field or direction already in the bundle. name is filled in only when it is
                // absent.
                bundle.putString("adapter_type", "DOCUMENT");
                bundle.putString("field", "versionCreated");
                bundle.putString("direction", "desc");
                bundle.putInt("options_menu_res_id", R.menu.q);
                if (!bundle.containsKey("name")) {
                    bundle.putString("name",
                            ctx.getString(R.string.dX));
                }
                targetIntent = new Intent(ctx, GridListViewPager.class);
                targetIntent.putExtras(bundle);
            } else if (getFilesAction().equals(action)) {
                // Unlike the documents branch, both values here are only defaults, so an
                // adapter_type or name supplied by the caller is kept.
                putIfAbsent(bundle, "adapter_type",
                        "REPOSITORY");
                putIfAbsent(bundle, "name",
                        ctx.getString(R.string.dY));

                // The choice between grid and list follows BaseActivityUtils at the moment of
                // routing.
                targetIntent = new Intent(ctx, baseActivityUtils.isGridViewEnabled() ? GridActivity.class
                            : ListActivity.class);
                targetIntent.putExtras(bundle);
            } else if (getContactsAction().equals(action)) {
                // When contacts sync is off, the user lands on BackupActionActivity with the
                // CONTACTS adapter instead of the contacts viewer.
                if (!syncConfigPrefHelper.isSyncEnabled("contacts.sync")) {
                    bundle.putString("adapter_type",
                            "CONTACTS");
                    targetIntent = new Intent(ctx, BackupActionActivity.class);
                    targetIntent.putExtras(bundle);
                } else {
                    targetIntent = new Intent(ctx, ContactsViewPager.class);
                    targetIntent.putExtras(bundle);
                }
            } else if (getSettingsAction().equals(action)) {
                targetIntent = new Intent(ctx, NabSettingsActivity.class);
                targetIntent.putExtras(bundle);
            } else if (getToolsAction().equals(action)) {
                targetIntent = new Intent(ctx, ToolsActivity.class);
                targetIntent.putExtras(bundle);
            } else if (getAboutAction().equals(action)) {
                targetIntent = new Intent(ctx, AboutActivity.class);
                targetIntent.putExtras(bundle);
            } else if (getUploadAction().equals(action)) {
                targetIntent = new Intent(ctx, UploadMediaActivity.class);
                targetIntent.putExtras(bundle);
            } else if (getMainAction().equals(action)) {
                // The main action goes through getStartIntent, so it may open What's New or the
                // data class settings instead of the main screen.
                targetIntent = getStartIntent();
            } else if (getLastAction().equals(action)) {
                // The provider is asked for a handler each time this branch runs.
                ActivityState activityState = activityStateHandlerProvider.get().loadState();
                // A saved state that names LAST_ACTION itself is treated the same as no saved
                // state, since routing it again would keep continuing forever.
                if (activityState == null || getLastAction().equals(activityState.getActionName())) {
                    // in case no saved activity was found - open the default start screen
                    targetIntent = getStartIntent();
                    break;
                } else {
                    // The incoming intent's action is rewritten too, so the target sees the
                    // restored action after the merge. For example, a saved a.b.ACTION_MUSIC with
                    // its bundle matches getMusicAction on the second pass and opens the music
                    // activity with that bundle.
                    intent.setAction(activityState.getActionName());
                    action = activityState.getActionName();
                    // A restored main action opens MainMenuActivity directly and skips
                    // getStartIntent's checks. Its saved bundle goes onto the incoming intent so
                    // that the merge below copies it.
                    if (getMainAction().equals(action)) {
                        targetIntent = new Intent(ctx, MainMenuActivity.class);
                        intent.putExtras(activityState.getBundle());
                        break;
                    }
                    bundle = activityState.getBundle();
                    continue;
                }
            } else if (getShareAction().equals(action)) {
                // Share and contacts wheel put the bundle onto the incoming intent rather than the
                // target. The merge below still delivers it.
                targetIntent = new Intent(ctx, GridListViewPager.class);
                bundle.putString("adapter_type", "SHARE");
                intent.putExtras(bundle);
            } else if (getContactsWheelAction().equals(action)) {
                targetIntent = new Intent(ctx, ItemsBackupScreenActivity.class);
                bundle.putInt("MODE", 1);
                bundle.putString("adapter_type",
                        "CONTACTS");
                intent.putExtras(bundle);
            }
            break;
        }

        // Incoming extras are copied last, so a key found in both the bundle and the intent ends
        // up with the intent's value. The three flags start the target in a fresh task and clear
        // whatever that task held.
        if (targetIntent != null) {
            if (intent.getExtras() != null) {
                targetIntent.putExtras(intent.getExtras());
            }
            targetIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            ctx.startActivity(targetIntent);
            return true;
        } else {
            (new Object[1])[0] = intent.getAction();
            return false;
        }
    }

    /**
     * Chooses the first screen. What's New is shown once after an upgrade when the feature is on.
     * Otherwise the data class settings are shown until they have been actioned, and after that
     * the main screen. The returned intents carry no flags; routeIntent adds them when it uses
     * this method.
     */
    @Override
    public final Intent getStartIntent() {
        Intent targetIntent;
        if (mFeatureSet.isWhatsNew() && !preferencesEndPoint.getBoolean("whatsNewDisplayed") && mVersionHandler.isWhatsNewUpgrade()) {
            // The flag is stored before the intent is built, so later calls skip this branch for
            // as long as the flag stays set, even if the screen never appears.
            preferencesEndPoint.putBoolean("whatsNewDisplayed", true);
            targetIntent = new Intent(context, WhatsNewActivity.class);
            targetIntent.putExtra("whatsNewOverrideNew",
                    !mVersionHandler.isWhatsNewUpgrade());
            targetIntent.putExtra("whatsNewNavigateSettings", true);
        } else if (!preferencesEndPoint.getBoolean("dataclass_settings_actioned")) {
            targetIntent = getDataclassSettingsIntent();
        } else {
            targetIntent = getMainScreenIntent();
        }
        return targetIntent;
    }

    @Override
    public final Intent getMainScreenIntent() {
        Intent targetIntent;
        // Gallery home opens GridListViewPager on the gallery adapter in MODE 1. Otherwise the
        // plain main menu opens.
        if (mFeatureSet.isGalleryHomeEnabled()) {
            Bundle bundle = new Bundle();
            bundle.putInt("MODE", 1);
            bundle.putString("adapter_type", "GALLERY");
            targetIntent = new Intent(context, GridListViewPager.class);
            targetIntent.putExtras(bundle);
        } else {
            targetIntent = new Intent(context, MainMenuActivity.class);
        }
        return targetIntent;
    }

    @Override
    public final Intent getHomeIntent() {
        // The home intent and the main screen intent are the same.
        return getMainScreenIntent();
    }

    /** The data classes settings, which go on to the main screen when saved. */
    @Override
    public final Intent getSettingsIntent() {
        // Returns the same intent that first start uses, so the settings entry and the first-run
        // screen carry identical extras.
        return getDataclassSettingsIntent();
    }

    @Override
    public final void startUpgradeNotification() {
        // NEW_TASK lets the injected context start the activity even when that context is not an
        // activity.
        context.startActivity(new Intent(context, com.bridato.syncdrive.android.ui.gui.activities.UpgradeActivity.class)
                .putExtra("use_dialog_theme", false).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public final Intent getDataclassSettingsIntent() {
        Intent dataclassIntent = new Intent(context, SettingsDataclassesActivity.class)
                        .putExtra("title",
                                        context.getString(R.string.ka));
        dataclassIntent.putExtra("ok_button_only", true);
        dataclassIntent.putExtra("display_title_exactly", true);
        dataclassIntent.putExtra("redirect_to_main", true);
        // start_backup_on_save is tied to the gallery-home feature, the same switch that
        // getMainScreenIntent uses.
        dataclassIntent.putExtra("start_backup_on_save", mFeatureSet.isGalleryHomeEnabled());
        return dataclassIntent;
    }

    /**
     * Fills in only a missing key. An existing key is left alone, even one that maps to null.
     */
    private static void putIfAbsent(Bundle bundle, String key, String value) {
        if (!bundle.containsKey(key)) {
            bundle.putString(key, value);
        }
    }

    /**
     * Returns true if the given action is one of the actions that can be opened in the current
     * offline mode state, false otherwise.
     *
     * @return boolean
     */
    @Override
    public final boolean isActionAvailable(String action) {
        // Returns true only when read-only mode is saved or local data is not ready, and the
        // action is one of the eleven listed. Documents, tools, about, upload, play-now, contacts
        // wheel and the category actions never qualify. When read-only mode is not saved and local
        // data is ready, every action returns false.
        return (offlineModeManager.isReadOnlyModeSaved() || !offlineModeManager.isLocalDataReady())
                && (getContactsAction().equals(action)
                || getPicturesAction().equals(action)
                || getGalleryAction().equals(action)
                || getVideosAction().equals(action)
                || getFilesAction().equals(action)
                || getMusicAction().equals(action)
                || getSettingsAction().equals(action)
                || getAnonymousAction().equals(action)
                || getMainAction().equals(action)
                || getLastAction().equals(action)
                || getShareAction().equals(action));
    }

    /**
     * Stops listening for connectivity changes and starts the authentication request.
     */
    final synchronized void releaseAuth() {
        // Acts only while an attempt is in progress and not yet closed. Unregister errors are
        // swallowed, because Android throws when the receiver is no longer registered, and
        // receiverRegistered is cleared either way.
        if (!authClosed && authInProgress) {
            if (receiverRegistered) {
                try {
                    if (telephonyReceiver != null && context != null) {
                        context.unregisterReceiver(telephonyReceiver);
                    }
                } catch (Exception re) {
                }
                receiverRegistered = false;
            }
            // Later calls find authClosed set and return without doing anything until
            // resetAuthState clears it.
            authClosed = true;
            userEndPoint.startAuthentication(authCallback, false);
        }
    }

    /**
     * Sets the authStage.
     */
    @Override
    public final void setAuthStage(AuthResponseStage testStage) {
        // Not synchronized; the field is volatile, so other threads see the new value.
        authStage = testStage;
    }

    /**
     * Starts pre-auth process and registers the receivers and handlers
     */
    @Override
    public final void startAuth(Intent intent) {
        // The whole setup runs under this object's monitor, which releaseAuth and resetAuthState
        // also take. A receiver or retry firing on another thread therefore waits until this
        // attempt is fully set up.
        synchronized (this) {
            authInProgress = true;
            // Registers this object with ApiConfigManager, so onConfigChanged receives changes
            // from the first attempt onward.
            apiConfigManager.addChangeListener(this);
            if (authStage == null) {
                authStage = AuthResponseStage.ALL_BLOCKED;
            }
            synchronized (this) {
                // Constructing the receiver registers it for the auth-dialog-resumed broadcast
                // immediately; resetAuthState unregisters it.
                authDialogReceiver = new AuthDialogEventReceiver(this);
            }
            pendingIntent = intent;
            authCallback = new AbstractGuiCallback() {
                @Override
                public final void onSuccess(Object value) {
                    SnsAuthToken authToken = (SnsAuthToken) value;
                    new StringBuilder("onSuccess() called for IntentActivityManagerImpl with value response").append(authToken.getValue());
                    // When vault sync is enabled, this may block the current thread until a sync
                    // callback arrives.
                    waitForVaultSync();
                    // This branch means vault sync is enabled but, after the wait, the sync is
                    // neither running nor complete. Anonymous attempts end quietly, possibly in
                    // offline mode. Other attempts become an err_generic failure through onError,
                    // which performs its own reset.
                    if (apiConfigManager.isVaultSyncEnabled() && !vaultSyncManager.isSyncing() && !preferenceManager.isInitialSyncDone() && !vaultSyncManager.isSyncCompleted()) {
                        if (anonymousMode) {
                            if (isLocalDataReady()) {
                                authStage = AuthResponseStage.OFFLINE_MODE_ONLY;
                            }
                            lastAuthState = wifiStatusProvider.getActiveNetworkType();
                            resetAuthState(false);
                        } else {
                            onError(new ModelException("err_generic"));
                        }
                    } else {
                        authStage = AuthResponseStage.ALL_PASS;
                        authSucceeded = true;
                        lastAuthState = wifiStatusProvider.getActiveNetworkType();
                        try {
                            IntentActivityAuthListener authListener = getAuthListener();
                            if (authListener != null) {
                                // Both the storage meter refresh and the success notice are
                                // skipped when the listener was never set or has been collected.
                                storageMeterTaskFactory.create(null).execute();
                                authListener.onAuthSucceed();
                            }
                            offlineModeManager.onAuthSucceeded();
                        } finally {
                            // Passing false clears pendingIntent.
                            resetAuthState(false);
                        }
                    }
                }

                @Override
                public final boolean onError(Exception e) {
                    new StringBuilder("onError() called for IntentActivityManagerImpl with e value ")
                            .append(e);
                    // A failure still leaves the app usable offline when local data is ready.
                    // Otherwise authStage keeps whatever value it already had.
                    if (isLocalDataReady()) {
                        authStage = AuthResponseStage.OFFLINE_MODE_ONLY;
                    }
                    lastAuthState = wifiStatusProvider.getActiveNetworkType();
                    boolean isError = false;
                    try {
                        // A null exception counts as success: the listener is not told of a
                        // failure, and authSucceeded becomes true.
                        if (e != null) {
                            if (getAuthListener() != null) {
                                getAuthListener().onAuthFailed(authStage, configChanged);
                            }
                            // handleAuthError's result sets the return value and, through
                            // resetAuthState, decides whether pendingIntent survives. true keeps
                            // it and false clears it.
                            isError = handleAuthError(e);
                        } else {
                            authSucceeded = true;
                        }
                        offlineModeManager.onAuthFailed(e);
                    } finally {
                        resetAuthState(isError);
                    }
                    return isError;
                }

                @Override
                public final void onProgress(Object value) {
                    // Only AuthResponseStage values change state; any other progress object is
                    // ignored. Entering OFFLINE_MODE_ONLY notifies the listener with false,
                    // whereas enterOfflineMode and onConfigChanged pass true.
                    boolean isAuthStageChanged = value instanceof AuthResponseStage;
                    if (isAuthStageChanged) {
                        authStage = (AuthResponseStage) value;
                        lastAuthState = wifiStatusProvider.getActiveNetworkType();
                        if ((value == AuthResponseStage.OFFLINE_MODE_ONLY)
                                && getAuthListener() != null) {
                            getAuthListener().onAuthReadOnly(false);
                        }
                    }
                }
            };
            // Before any request is made, an attempt that has not yet passed but has local data
            // starts in offline mode.
            if (authStage != AuthResponseStage.ALL_PASS && isLocalDataReady()) {
                authStage = AuthResponseStage.OFFLINE_MODE_ONLY;
            }
            // Authentication is skipped only when the intent sets no_auth_if_succeed_earlier and
            // the stage is already ALL_PASS. restartAuth's intent lacks that extra, so it always
            // authenticates.
            boolean needAuth = (!intent.getBooleanExtra("no_auth_if_succeed_earlier", false) || AuthResponseStage.ALL_PASS != authStage);
            if (needAuth) {
                // On Wi-Fi the request goes out at once. Otherwise mobile data is checked, and if
                // it is not yet connected, the connectivity receiver and a 200 ms retry wait for
                // it.
                if (wifiStatusProvider.isWifiConnected()) {
                    releaseAuth();
                } else {
                    telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int dataState = telephonyManager.getDataState();
                    if (dataState != TelephonyManager.DATA_CONNECTED) {
                        IntentFilter filter = new IntentFilter(
                                ConnectivityManager.CONNECTIVITY_ACTION);
                        context.registerReceiver(telephonyReceiver, filter);
                        receiverRegistered = true;
                        mainHandler.postDelayed(retryRunnable, 200);
                    } else {
                        releaseAuth();
                    }

                }
            } else {
                Object[] args = {authStage, intent.getBooleanExtra("no_auth_if_succeed_earlier", false) };
            }
            // The routing below runs immediately, without waiting for authentication to finish.
            apiConfigManager.setApplicationState(ApplicationState.RUNNING);
            // The anonymous action only authenticates and routes nothing. Any other intent is
            // marked with whatsNewOverrideNew, given NEW_TASK as its only flag, and routed with a
            // MODE 1 bundle.
            if (getAnonymousAction().equals(pendingIntent.getAction())) {
                anonymousMode = true;
            } else {
                anonymousMode = false;
                pendingIntent.putExtra("whatsNewOverrideNew",
                        !mVersionHandler.isWhatsNewUpgrade());
                pendingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Intent intentToRoute = pendingIntent;
                Bundle bundle = new Bundle();
                bundle.putInt("MODE", 1);
                routeIntent(intentToRoute, bundle, context);
            }
        }
    }

    /**
     * Returns the authentication state
     */
    @Override
    public final AuthResponseStage getAuthStage() {
        return authStage;
    }

    /**
     * Resetting the authentication state variables and release the authentication receivers and handlers
     */
    private void resetAuthState(final boolean clearIntent) {
        // Ends the current attempt: it unregisters both receivers, drops pending retries, and
        // clears authClosed, authInProgress and anonymousMode. authStage, lastAuthState and
        // authSucceeded are kept, so the attempt's results survive the reset.
        synchronized (this) {
            synchronized (this) {
                if (authDialogReceiver != null) {
                    authDialogReceiver.unregister();
                    authDialogReceiver = null;
                }
            }
            if (!clearIntent) {
                pendingIntent = null;
            }
            if (receiverRegistered) {
                try {
                    context.unregisterReceiver(telephonyReceiver);
                } catch (Exception re) {
                }
                receiverRegistered = false;
            }
            // Removes every queued retryRunnable, including copies that TelephonyStateListener
            // posted more than once.
            mainHandler.removeCallbacks(retryRunnable);
            authClosed = false;
            authInProgress = false;
            anonymousMode = false;
        }
    }

    /**
     * Sets the authlistener
     */
    @Override
    public final void setAuthListener(IntentActivityAuthListener listener) {
        // A null listener is ignored and the previous listener stays; reset is how a listener is
        // dropped.
        if (listener != null) {
            authListenerRef = new WeakReference<IntentActivityAuthListener>(listener);
        }
    }

    /**
     * Retrieve IntentActivityAuthListener from authListenerRef weak reference.
     */
    final IntentActivityAuthListener getAuthListener() {
        // May return null even after setAuthListener, once the listener has been collected.
        // Callers therefore check before each use.
        return authListenerRef != null ? authListenerRef.get()
                : null;
    }

    /**
     * Exits the app
     */
    @Override
    public final void exit() {
        // Only an attempt in progress is cancelled and moved to EXITING. The reset in finally runs
        // either way, including when cancelling throws.
        try {
            if (authInProgress) {
                apiConfigManager.setApplicationState(ApplicationState.EXITING);
                if (userEndPoint != null) {
                    userEndPoint.cancelAuthTokenTask();
                }
            }
        } finally {
            resetAuthState(false);
        }
    }

    /**
     * Checks whether the authentication is in progress
     */
    @Override
    public final boolean isAuthInProgress() {
        return authInProgress;
    }

    /**
     * Closing the app after onAuthFail
     */
    @Override
    public final void closeApp2() {
        // The listener decides how to close the app. The auth state is reset whether or not a
        // listener is set.
        if (getAuthListener() != null) {
            getAuthListener().closeApp();
        }
        resetAuthState(false);
    }

    /**
     * Return true if authlistener is set with authreadonly, false otherwise
     */
    final boolean notifyAuthReadOnly() {
        // Returns false when no listener is reachable; callers use that result to schedule a
        // single retry.
        boolean isNotified = false;
        if (getAuthListener() != null) {
            getAuthListener().onAuthReadOnly(true);
            isNotified = true;
        }
        return isNotified;
    }

    /**
     * Marks the configuration as changed and notifies the listener about read-only mode
     */
    @Override
    public final void enterOfflineMode() {
        // configChanged is set even when the app is not in read-only mode. If no listener is
        // present yet, one retry runs 1000 ms later on the main thread, and if that retry also
        // finds none, the notice is dropped.
        configChanged = true;
        if (offlineModeManager.isReadOnlyMode()) {
            if (!notifyAuthReadOnly()) {
                mainHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        notifyAuthReadOnly();
                    }
                }, 1000);
            }
        }
    }

    /**
     * Handles changes of the client configuration
     */
    @Override
    public final void onConfigChanged(ConfigChangedType configChangeType) {
        // Only client-level change types are handled; every other type is ignored.
        if (configChangeType == ConfigChangedType.CLIENT
                || configChangeType == ConfigChangedType.CARRIER_AND_CLIENT) {
            configChanged = true;
            // The account file path is refreshed only after authentication has set a stage and
            // only when the change includes the carrier. A missing configuration manager skips the
            // refresh, and either exception is ignored.
            if (authStage != null) {
                if (configChangeType == ConfigChangedType.CARRIER_AND_CLIENT
                        && mCloudSdk.getConfigurationManager() != null) {
                    try {
                        // The path is read from the SDK's default configuration under the NAB
                        // account file path key.
                        String path = mCloudSdk.getConfigurationManager().retrieveDefaultConfig()
                                .getStringValue(EConfigInfoKey.SNCR_CLOUD_SDK_CONFIG_NAB_ACCOUNT_FILE_PATH);
                        nabManager.setAccountFilePath(path, new NabManagerChangeListener());
                    } catch (NabException | ConfigurationException ignore) {
                    }
                }
            }
            // Sends the same read-only notice with one delayed retry as enterOfflineMode, but only
            // while the stage is offline-only.
            if ((authStage == AuthResponseStage.OFFLINE_MODE_ONLY)) {
                if (!notifyAuthReadOnly()) {
                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            notifyAuthReadOnly();
                        }
                    }, 1000);
                }
            }
        }
    }

    @Override
    public final boolean isAuthRequired() {
        // Authentication counts as current only when the stage is ALL_PASS and the network type
        // has not changed since the last result. For example, a pass recorded on one network type
        // followed by a switch to another makes this return true even though authStage is still
        // ALL_PASS.
        return authStage != AuthResponseStage.ALL_PASS || lastAuthState != wifiStatusProvider.getActiveNetworkType();
    }

    @Override
    public final void authenticate() {
        restartAuth();
    }

    /**
     * Restarts authentication if it is not in progress
     */
    @Override
    public final void restartAuth() {
        // Ignored while an attempt is running. The anonymous action makes startAuth set
        // anonymousMode and skip routing, so this re-authenticates without changing the screen.
        if (!authInProgress) {
            authSucceeded = false;
            startAuth(new Intent(getAnonymousAction()));
        }
    }

    /**
     * Checks whether configuration settings are changed
     */
    @Override
    public final boolean isConfigChanged() {
        return configChanged;
    }

    /**
     * Checks whether the stored version matches the current one and the local data files exist
     */
    public final boolean isLocalDataReady() {
        boolean isLocalDataReady;
        // A stored version code that differs from the installed one counts as not ready, without
        // touching the file system. Otherwise all three database files must exist; they are
        // checked in order and the check stops at the first missing file.
        int storedVersion = preferenceManager.getStoredVersionCode();
        int currentVersion = packageNameHelper.getVersionCode();
        if (storedVersion != currentVersion) {
            isLocalDataReady = false;
        } else {
            isLocalDataReady = fileFactory.create(dataStorage.getAlbumsDbPath()).exists()
                    && fileFactory.create(dataStorage.getContactsDbPath()).exists()
                    && fileFactory.create(dataStorage.getMetadataDbPath()).exists();
        }
        return isLocalDataReady;
    }

    /**
     * Checks whether authentication is finished
     */
    @Override
    public final boolean isAuthSucceeded() {
        return authSucceeded;
    }

    /**
     * Resets offline mode, preferences and the authentication state
     */
    @Override
    public final void reset() {
        // Unlike resetAuthState, this also forgets the stage, the last network type and the
        // listener. The next isAuthRequired therefore returns true, and startAuth begins again
        // from ALL_BLOCKED. authSucceeded and configChanged are left unchanged.
        offlineModeManager.reset();
        preferenceManager.setAuthenticated(false);
        preferenceManager.setOfflineMode(false);
        resetAuthState(false);
        lastAuthState = -1;
        authStage = null;
        authListenerRef = null;
    }

    /**
     * Waits for mobile data to connect before starting the authentication
     */
    private class TelephonyStateListener extends BroadcastReceiver {
        /**
         * Runs on each connectivity broadcast while registered. A data state other than connecting
         * or disconnected, such as connected or suspended, goes through releaseAuth. Otherwise
         * another retry is queued 200 ms later.
         */
        @Override
        public void onReceive(Context ctx, Intent intent) {
            int dataState = telephonyManager.getDataState();
            if ((dataState != TelephonyManager.DATA_CONNECTING) && (dataState != TelephonyManager.DATA_DISCONNECTED)) {
                releaseAuth();
            } else {
                // still connecting, re-posting to handler
                mainHandler.postDelayed(retryRunnable, 200);
            }
        }
    }

    /**
     * Listens for the auth dialog being resumed
     */
    static class AuthDialogEventReceiver extends BroadcastReceiver {

        /**
         * Holds a strong reference to the manager and uses its context and ApiConfigManager.
         */
        final IntentActivityManagerImpl owner;

        /**
         * Registers itself with the owner's context as soon as it is built, so each instance needs
         * a matching unregister. startAuth creates one per attempt, and resetAuthState releases
         * it.
         */
        public AuthDialogEventReceiver(IntentActivityManagerImpl owner) {
            this.owner = owner;
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.bridato.syncdrive.android.ui.atp.AUTH_DIALOG_RESUMED");
            owner.context.registerReceiver(this, filter);
        }

        /**
         * Unregister the authentication receivers instances
         */
        public void unregister() {
            // An unregister failure, such as when the receiver is already unregistered, is
            // ignored.
            try {
                owner.context.unregisterReceiver(this);
            } catch (Exception re) {
            }
        }

        /**
         * Starts releaseAuth() unless the app is in the registration process or no application id
         * is configured
         */
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // With no intent, or with neither flag set, release depends on a real application id,
            // so an empty id or default blocks it. With app_in_registration_process set, release
            // is skipped. With only activity_force_closed set, shouldReleaseAuth stays true and
            // authentication is released without checking the id.
            boolean shouldReleaseAuth = true;

            boolean appRegProcess = false;
            boolean activityForceCloses = false;
            if (intent != null) {
                appRegProcess = intent.getBooleanExtra("app_in_registration_process", false);
                activityForceCloses = intent.getBooleanExtra("activity_force_closed", false);
            }

            if ((intent == null) || !(appRegProcess || activityForceCloses)) {
                String applicationId = owner.apiConfigManager.getApplicationId();
                shouldReleaseAuth = !(
                        TextUtils.isEmpty(applicationId)
                                || "default".equals(applicationId)
                );
            } else if (appRegProcess) {
                shouldReleaseAuth = false;
            }
            if (shouldReleaseAuth) {
                // releaseAuth still does nothing unless an attempt is in progress and not yet
                // closed.
                owner.releaseAuth();
            }
        }
    }

    @Override
    public void onSyncSucceed(long syncedTime, boolean syncSucceed) {
        // Both sync outcomes only wake a thread blocked in waitForVaultSync. onSuccess afterwards
        // reads the outcome from VaultSyncManager and PreferenceManager.
        synchronized(this) {
            notifyAll();
        }
    }

    @Override
    public void onSyncFailed() {
        synchronized(this) {
            notifyAll();
        }
    }

    @Override
    public final void waitForVaultSync() {
        // Does nothing when vault sync is off. Otherwise it makes sure an account exists,
        // registers for sync callbacks and starts an initial sync. If no account is available, it
        // returns without syncing or waiting.
        if (!apiConfigManager.isVaultSyncEnabled()) {
            return;
        }
        if (!accountManagerUtils.hasAccount()) {
            accountManagerUtils.addAccount();
        }
        vaultSyncManager.addListener(this);
        Account account = accountManagerUtils.getAccount();
        if (account != null) {
            vaultSyncManager.setAccount(account);
            vaultSyncManager.requestSync(RequestSyncType.INITIAL);
            // The completion check and wait() run under the same monitor that the sync callbacks
            // take before notifyAll, so no callback can arrive between them. While blocked, wait()
            // releases the monitor, which lets synchronized code such as releaseAuth run in the
            // meantime.
            synchronized (this) {
                if (!vaultSyncManager.isSyncCompleted()) {
                    try {
                        // Waits with no timeout; an interrupt ends the wait just as a callback
                        // would.
                        wait();
                    } catch (InterruptedException ie) {
                        // ignore
                    }
                    // Once the wait ends, the listener is removed.
                    vaultSyncManager.removeListener(this);
                }
            }
        }
    }

    /**
     * Shows a warning for an authentication error while this app is in front.
     *
     * @return true if the error was handled
     */
    private boolean handleAuthError(final Exception e) {
        // Without a context, nothing is shown and the method returns false.
        if (context != null) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is inspected. When another app's activity is on top, no warning
            // appears and false is returned, so the caller's reset clears pendingIntent. An empty
            // list counts as this app being in front.
            List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
            boolean isAnotherApp = !taskInfo.isEmpty() && !taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName());
            if (!isAnotherApp) {
                Bundle extras = new Bundle();
                // Defaults to true. Only the no-space warning keeps this value, because the
                // generic WarningActivity path below overwrites it with false.
                extras.putBoolean("do_intent_activity_manager_exit", true);

                if (e instanceof ModelException) {
                    ModelException me = (ModelException) e;
                    String modelErrorCode = me.getCode();
                    // A no-space error gets its own warning screen. If the factory returns no
                    // intent, the code falls through to the generic WarningActivity below with
                    // extras that carry no title or body.
                    if ("err_no_space_on_device".equals(modelErrorCode)) {
                        Intent warningIntent = warningFactory.getWarningIntent(context, "err_no_space_on_device");
                        if (warningIntent != null) {
                            warningIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            warningIntent.putExtras(extras);
                            context.startActivity(warningIntent);
                            return true;
                        }
                    } else {
                        // Connection failures, matched by the code or by text inside the code,
                        // return false without showing a warning.
                        if ((modelErrorCode != null) && ("err_conn".equals(modelErrorCode)
                                || (modelErrorCode.contains("Network unreachable")) || (modelErrorCode.contains("java.net.UnknownHostException")))) {
                            // network errors are not reported here
                            return false;
                        }
                        // When the UI is inactive, no warning is shown and the method returns
                        // false.
                        if (!activityRuntimeState.isActive()) {
                            return false;
                        }
                        String msg = me.getMessage();
                        // An empty message selects a title by error code: 401 gets its own title
                        // and body ids, and any other code gets R.string.vp with a body joined
                        // from two strings. A non-empty message is not displayed; fixed ids are
                        // used instead.
                        if (msg == null || "".equals(msg)) {
                            int title = R.string.vp;
                            if ("401".equals(me.getCode())) {
                                title = R.string.tk;
                                extras.putInt("BODY", R.string.tj);
                            } else {
                                String value = resources.getString(R.string.tU) + resources.getString(R.string.tT);
                                extras.putString("BODY_FULL", value);
                            }
                            extras.putInt("TITLE", title);
                            extras.putInt("HEAD", title);
                        } else {
                            extras.putInt("TITLE", R.string.tg);
                            extras.putInt("HEAD", R.string.tU);
                            extras.putInt("BODY", R.string.tT);
                        }

                        GenericExceptionHelper.logException(log, me);
                    }
                }
                // Also reached for errors that are not a ModelException; those get a
                // WarningActivity with no title or body set here. The method returns true even
                // when the UI is inactive and nothing is started.
                if (activityRuntimeState.isActive()) {
                    Intent warningActivityIntent = new Intent(context, WarningActivity.class);
                    extras.putBoolean("do_intent_activity_manager_exit", false);
                    warningActivityIntent.putExtras(extras);
                    warningActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(warningActivityIntent);
                }
                return true;
            }
        }

        return false;
    }
}
