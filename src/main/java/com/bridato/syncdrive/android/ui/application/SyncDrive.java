/*
 * Acts as the application-wide controller. initialize builds the dependency graph from
 * SyncDriveModule and injects this object's fields. It then configures ApiConfigManager, migrates
 * stored preferences, registers broadcast receivers, starts state monitors and records
 * version-upgrade flags; shutdown undoes those registrations and closes the cloud SDK. initialize
 * must run first, because the graph, the injected fields and the drawable override map stay null
 * until it has. The same object listens for sync, backup, message, contacts-sync and sign-in
 * events and turns them into status-bar notifications, picked by notification id and gated by
 * feature flags. Preference keys carry state between calls, such as backup statuses, migration
 * flags and the last user id that resetAccount stores and onUserChanged compares.
 */
package com.bridato.syncdrive.android.ui.application;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ResultReceiver;
import android.os.StrictMode;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Display;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.RemoteViews;

import com.torsavio.android.sync.provider.Settings.SettingsTable;
import com.bridato.syncdrive.android.model.ModelException;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ApplicationUncaughtExceptionHandler;
import com.bridato.syncdrive.android.model.application.DefaultRepositoryManager;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.application.LcidChangeListener;
import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.application.SyncListener;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.application.TimeChange;
import com.bridato.syncdrive.android.model.application.TimeChangeReceiver;
import com.bridato.syncdrive.android.model.application.UncaughtExceptionHelper;
import com.bridato.syncdrive.android.model.application.WifiConnectionStateListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.bridato.syncdrive.android.model.configuration.ApplicationState;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.bridato.syncdrive.android.model.configuration.DebugProperties;
import com.bridato.syncdrive.android.model.configuration.LabConfigHelper;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.req.FolderItem;
import com.minonia.android.vault.sync.dv.api.FolderNode;
import com.bridato.syncdrive.android.model.device.DeviceDetails;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.bridato.syncdrive.android.model.gui.dialogs.fileactions.FileAction;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.manager.FileCacheManager;
import com.bridato.syncdrive.android.model.manager.ListCacheManager;
import com.bridato.syncdrive.android.model.nab.exceptions.NabException;
import com.bridato.syncdrive.android.model.nab.util.NabActions;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.nab.util.VersionHandler;
import com.bridato.syncdrive.android.model.permission.PermissionNotification;
import com.bridato.syncdrive.android.model.timeline.DateHelper;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.model.util.HashtableWrapper;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.PackageNameHelper;
import com.bridato.syncdrive.android.model.util.PackageSignatureHelper;
import com.bridato.syncdrive.android.model.util.PlayNowHandler;
import com.bridato.syncdrive.android.model.util.PreferenceManager;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.model.util.listeners.ClearNotifsBroadcastReceiver;
import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.bridato.syncdrive.android.model.util.listeners.StorageState;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState;
import com.bridato.syncdrive.android.model.util.marshmallow.IdleStateMonitor;
import com.bridato.syncdrive.android.model.util.marshmallow.LightIdleStateMonitor;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils.BACKUP_INFO;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils.BACKUP_STATE;
import com.bridato.syncdrive.android.model.util.sync.mm.MmSyncValueMigrationListener;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.gcm.GcmNotificationCreator;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity;
import com.bridato.syncdrive.android.ui.gui.activities.RestoreActivity;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory$NotificationWrapper;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileAction;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.nab.AppUpdateActivity;
import com.bridato.syncdrive.android.ui.nab.ContactSnapshotFoundActivity;
import com.bridato.syncdrive.android.ui.nab.EmptyNabResultHandler;
import com.bridato.syncdrive.android.ui.nab.util.UndoUtil;
import com.bridato.syncdrive.android.ui.notifications.NotificationHelper;
import com.bridato.syncdrive.android.ui.util.ActivityStateHandler;
import com.bridato.syncdrive.android.ui.util.LogOutTaskFactory;
import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;
import com.minonia.android.dagger.tools.InjectedApplication;
import com.minonia.android.dagger.tools.InjectedParcelable.InjectorCreator;
import com.minonia.android.gcm.GcmRegistrationManager;
import com.minonia.android.messages.MessageType;
import com.minonia.android.messages.exceptions.MessageException;
import com.minonia.android.messages.stores.MessageStateStore;
import com.minonia.android.transport.http.ConnectionClient;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.android.vault.sync.dv.provider.VaultDatabase;
import com.minonia.android.vault.sync.dv.queries.ItemRepositoryQuery;
import com.minonia.auth.AuthenticationListener;
import com.minonia.auth.AuthModelException;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.storage.DataStorage;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.storage.exceptions.NoSpaceLeftException;
import com.minonia.storage.factory.FileOutputStreamFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.syncdrive.android.nab.api.NabSyncInformations;
import com.minonia.thumbnails.ThumbnailRetryHash;
import com.minonia.util.Log;

import com.minonia.android.dagger.tools.QualifiedKeysLoader;
import dagger.ObjectGraph;

import java.io.File;
import java.lang.reflect.Field;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * One instance per graph. initialize passes this object to SyncDriveModule together with the
 * application. The class implements the repository, error, identity, notification, sync, migration
 * and authentication listener interfaces itself, so every callback below runs against the fields
 * injected here.
 */
@Singleton
@SuppressLint({ "WrongConstant" })
public class SyncDrive implements DefaultRepositoryManager, ErrorListener, LcidChangeListener, NotificationCreator, SyncListener, MmSyncValueMigrationListener, AuthenticationListener
{
    // Fixed once at class load from the external storage directory and a fixed relative folder,
    // ending in a slash. initialize deletes this folder in the background when sync is not
    // provisioned.
    static final String contactsDirectory;
    // Null until initialize fills it, so lookupResourceIdOverride depends on initialize having
    // run. Keys are compared after lower-casing the caller's string.
    private static HashMap<String, Integer> sResourceIdOverrides;

    @Inject
    IdleStateMonitor idleStateMonitor;

    @Inject
    LightIdleStateMonitor lightIdleStateMonitor;
    protected Application application;
    @Inject
    FeatureSetImpl featureSet;
    @Inject
    ActivityRuntimeState mActivityRuntimeState;
    @Inject
    Provider<ActivityStateHandler> mActivityStateHandlerProvider;
    @Inject
    AccountManagerUtils mAccountManagerUtils;
    @Inject
    ApiConfigManager mApiConfigManager;
    @Inject
    ApiConfigUpdater mApiConfigUpdater;
    @Inject
    ApplicationSettingsMigrationHelper mApplicationSettingsMigrationHelper;
    @Inject
    AuthenticationManager mAuthenticationManager;
    @Inject
    AuthenticationStorage mAuthenticationStorage;
    @Inject
    protected BaseActivityUtils mBaseActivityUtils;
    @Inject
    BatteryState mBatteryState;
    // The call, SMS and MMS stores are told apart only by their @Named qualifiers.
    // clearMessageSyncStates empties all three on a wipe or an account switch.
    @Inject
    @Named("call")
    MessageStateStore mCallMessageSyncStateStore;
    @Inject
    Client mClient;
    @Inject
    ConnectionClient mConnectionClient;
    @Inject
    ConnectivityState mConnectivityState;
    @Inject
    Converter mConverter;
    @Inject
    DataStorage mDataStorage;
    @Inject
    DateHelper mDateHelper;
    @Inject
    DebugProperties mDebugProperties;
    @Inject
    DeviceDetails mDeviceDetails;
    @Inject
    DeviceProperties mDeviceProperties;
    @Inject
    DownloadFileActionFactory mDownloadFileActionFactory;
    @Inject
    DownloadQueue mDownloadQueue;
    @Inject
    FileCacheManager mFileCacheManager;
    @Inject
    FileOutputStreamFactory mFileOutputStreamFactory;
    // A Provider, so each get() asks the graph again; createRepositoryAndFolders takes one manager
    // per folder creation.
    @Inject
    @Named("non-sync")
    Provider<RemoteFolderManager> mFolderManagerProvider;
    @Inject
    GcmRegistrationManager mGcmRegistrationManager;
    @Inject
    GroupDescriptionItemManager mGroupDescriptionItemManager;
    @Inject
    Provider<HashtableWrapper> mHashtableWrapperProvider;
    @Inject
    InstrumentationManager mInstrumentationManager;
    @Inject
    LabConfigHelper mLabConfigHelper;
    @Inject
    ListCacheManager mListCacheManager;
    @Inject
    Provider<LocalMediaScanner> mLocalMediaScannerProvider;
    @Inject
    Log mLog;
    @Inject
    Provider<LogOutTaskFactory> mLogOutTaskFactoryProvider;
    @Inject
    MessageLooperThread mMessageLooperThread;
    // Cleared with a synchronous commit during resetAccount.
    @Inject
    @Named("mm")
    SharedPreferences mMessageManagerSharedPreferences;
    @Inject
    @Named("mms")
    MessageStateStore mMmsMessageSyncStateStore;
    @Inject
    NabManager mNabManager;
    @Inject
    NabUtil mNabUtil;
    @Inject
    NetworkSwitchingDialogs mNetworkSwitchingDialogs;
    // Injected separately from this object. reconcileSyncStates cancels notifications through it
    // rather than calling cancelAllNotifications directly.
    @Inject
    NotificationCreator mNotificationCreator;
    @Inject
    NotificationFactory mNotificationFactory;
    @Inject
    NotificationUtils mNotificationUtils;
    // Two fields of the same type. initialize calls initialize(true) only on mOfflineModeManager,
    // and shutdown releases both.
    @Inject
    OfflineModeManager mOfflineAccessManager;
    @Inject
    OfflineModeManager mOfflineModeManager;
    @Inject
    PackageNameHelper mPackageNameHelper;
    @Inject
    Provider<PackageSignatureHelper> mPackageSignatureHelperProvider;
    @Inject
    PermissionNotification mPermissionNotification;
    @Inject
    Provider<PlayNowHandler> mPlayNowHandlerProvider;
    @Inject
    PreferenceManager mPreferenceManager;
    @Inject
    PreferencesEndPoint mPreferencesEndPoint;
    @Inject
    RepositoryHelperUtils mRepositoryHelperUtils;
    // Also a Provider; createRepositoryAndFolders takes a manager from it once, before setting the
    // repository-created flag.
    @Inject
    @Named("non-sync")
    Provider<RepositoryManager> mRepositoryManagerProvider;
    @Inject
    Resources mResources;
    @Inject
    ShareStateManager mShareStateManager;
    @Inject
    @Named("sms")
    MessageStateStore mSmsMessageSyncStateStore;
    @Inject
    StorageState mStorageState;
    @Inject
    SyncConfigurationPrefHelper mSyncConfigurationPrefHelper;
    @Inject
    SyncUtils mSyncUtils;
    @Inject
    TelephonyState mTelephonyState;
    @Inject
    ThumbnailCacheManagerProvider mThumbnailCacheManagerProvider;
    // Thumbnail cache for group spaces, selected by the qualifier. refreshThumbnailCaches enables
    // it together with the default cache.
    @Inject
    @Named("groupspace")
    ThumbnailCacheManagerProvider mThumbnailCacheManagerProviderGS;
    @Inject
    ThumbnailRetryHash mThumbnailRetryHash;
    @Inject
    TimeChange mTimeChange;
    @Inject
    ToastFactory mToastFactory;
    @Inject
    UncaughtExceptionHelper mUncaughtExceptionHelper;
    @Inject
    UploadFileActionFactory mUploadFileActionFactory;
    @Inject
    UploadQueue mUploadQueue;
    @Inject
    @Named("upload")
    TransferStatusActivityUtils mUploadStatusActivityUtils;
    @Inject
    UploadStatusUiUpdater mUploadStatusUiUpdater;
    @Inject
    VaultDatabase mVaultDatabase;
    @Inject
    WarningFactory mWarningFactory;
    @Inject
    WifiConnectionStateListener mWifiConnectionStateListener;
    @Inject
    WifiStatusProvider mWifiStatusProvider;

    @Inject
    NotificationHelper notificationHelper;
    // Created and registered in initialize. shutdown unregisters it and sets it back to null, so a
    // second shutdown skips it.
    private TimeChangeReceiver timeChangeReceiver;
    @Inject
    VersionHandler versionHandler;

    // Set in initialize. inject() and the cloud SDK service lookups depend on it.
    private ObjectGraph objectGraph;
    // Total synced contacts count captured in onSyncCancelled. onBackupFinished subtracts it from
    // the new total to get the count of new contacts, then resets it to null.
    private Integer previousSyncedCount;
    // Read from the gcm_enabled resource in initialize. It decides whether shutdown unregisters
    // the push receiver and whether resetAccount pauses registration.
    private boolean gcmEnabled = false;
    // A single slot. Setting a new observer replaces the old one, and each callback checks for
    // null before notifying it.
    private NabSyncObserver nabSyncObserver = null;
    // Raised by acquireGcmRegistration and lowered by releaseGcmRegistration, one per call.
    private int gcmRegistrationCount = 0;

    static
    {
        // Uses the external storage root as it stands when the class loads; a later change of
        // storage is not picked up.
        File storageDirectory = Environment.getExternalStorageDirectory();
        String storagePath = storageDirectory.toString();
        contactsDirectory = storagePath + "/com.vcast.mediamanager/contacts/";
    }


    @SuppressWarnings({"WrongConstant", "deprecation"})
    public final void initialize(Application application)
    {
        this.application = application;
        // The graph must exist before the inject call below, and every later step uses the fields
        // that inject fills.
        this.objectGraph = QualifiedKeysLoader.createGraph(new SyncDriveModule(this.application, this));
        this.objectGraph.inject(this);
        // Casts the application to InjectedApplication, so the Application passed in must
        // implement that interface.
        InjectorCreator.setInjector((InjectedApplication) application);
        // The cloud SDK downloads its SNC configuration with the app's HTTP, storage and file services.
        com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl share = com.minonia.cloudsdk.impl.api.CloudSDKShareObjectImpl.getInstance();
        // getInstance can return null. In that case the SDK's services are left unset and startup
        // goes on.
        if (share != null) {
            share.setServices(objectGraph.get(com.minonia.android.transport.http.HttpRequest.class),
                    objectGraph.get(com.minonia.android.transport.http.HttpRequestHelper.class), objectGraph.get(DataStorage.class),
                    objectGraph.get(com.minonia.android.vault.sync.dv.VaultCache.class),
                    objectGraph.get(com.minonia.storage.factory.FileFactory.class),
                    objectGraph.get(com.minonia.storage.factory.FileInputStreamFactory.class));
        }
        // The call returns at once and init() runs on a background thread, so it may still be
        // running while the synchronous configuration steps below run.
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... unused) {
                SyncDrive.this.mApiConfigManager.init();
                return null;
            }
        }.execute(new Void[0]);

        // This method migrates old package settings to new setting location
        // for sync.
        this.mApplicationSettingsMigrationHelper.migrateSettings();
        // Runs before initConfiguration. The mms_migrated flag makes later starts skip the
        // migration.
        this.migrateSyncValues();

        this.mApiConfigManager.initConfiguration();
        mOfflineModeManager.initialize(true);

        // Reflection on the framework's private static field. getDeclaredField throws instead of
        // returning null when the field is absent, so the catch below swallows that case and any
        // access failure.
        try {
            ViewConfiguration viewConfiguration = ViewConfiguration.get(this.application);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (menuKeyField != null) {
                // Report the device as having no permanent menu key
                menuKeyField.setAccessible(true);
                // The field is static, so the instance passed to setBoolean is ignored by
                // reflection.
                menuKeyField.setBoolean(viewConfiguration, false);
            }
        } catch (Exception ignored) {
        }

        // Three separate receivers each get their own filter for the same connectivity action.
        // shutdown fetches them again from the listener to unregister them, so the getters must
        // return the same instances.
        BroadcastReceiver connectivityReceiver = this.mWifiConnectionStateListener.getConnectivityReceiver();
        IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        application.registerReceiver(connectivityReceiver, connectivityFilter);
        connectivityReceiver = this.mWifiConnectionStateListener.getTransferConnectivityReceiver();
        connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        application.registerReceiver(connectivityReceiver, connectivityFilter);
        connectivityReceiver = this.mWifiConnectionStateListener.getSyncConnectivityReceiver();
        connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        application.registerReceiver(connectivityReceiver, connectivityFilter);
        // One receiver covers both a manual clock change and a time zone change.
        IntentFilter timeChangeFilter = new IntentFilter("android.intent.action.TIME_SET");
        timeChangeFilter.addAction("android.intent.action.TIMEZONE_CHANGED");
        this.timeChangeReceiver = new TimeChangeReceiver();
        Context applicationContext = this.application.getApplicationContext();
        applicationContext.registerReceiver(this.timeChangeReceiver, timeChangeFilter);
        // Priority 2 is below Thread.NORM_PRIORITY (5). The thread can be started only once, and
        // shutdown later quits it.
        this.mMessageLooperThread.setName("MLT");
        this.mMessageLooperThread.setPriority(2);
        this.mMessageLooperThread.start();

        // These monitors are stopped again in shutdown, except the idle monitors and
        // network-switching dialogs, which shutdown unregisters separately or leaves running.
        this.mConnectivityState.startMonitoring();
        this.mTelephonyState.startMonitoring();
        this.mStorageState.startMonitoring();
        this.mNetworkSwitchingDialogs.register();
        this.idleStateMonitor.startMonitoring();
        this.lightIdleStateMonitor.startMonitoring();

        this.mTimeChange.updateChangeTimestamps();

        // Thumbnail size comes from a dimension resource, already converted to pixels for this
        // screen.
        this.mApiConfigManager.setThumbnailSize(this.application.getResources()
                .getDimensionPixelSize(R.dimen.thumbnail_size));
        this.mApiConfigManager.setClientIdentifier(this.application.getString(R.string.client_identifier,
                new Object[] { this.mDeviceDetails.getDeviceId() }));

        // The integer resource indexes a small table of thumbnail kinds. A value of 3 or more
        // falls back to index 0, so resource 1 gives kind 1, 2 gives kind 2, and 5 gives kind 3.
        // Only the upper end is checked, so the resource must not be negative.
        mApiConfigManager.setThumbnailKind(new int[] { 3, 1, 2 }[(this.application.getResources().getInteger(R.integer.thumbnail_kind) < 3 ? this.application.getResources().getInteger(R.integer.thumbnail_kind) : 0)]);
        // Same scheme for the kind name: resource 0 gives MICRO_KIND, 1 gives MINI_KIND, 2 gives
        // FULL_SCREEN_KIND, and 3 or more gives MICRO_KIND.
        mApiConfigManager.setThumbnailKindName(new String[] { "MICRO_KIND", "MINI_KIND", "FULL_SCREEN_KIND" }[(this.application.getResources().getInteger(R.integer.thumbnail_kind_name) < 3 ? this.application.getResources().getInteger(R.integer.thumbnail_kind_name) : 0)]);
        // Storage and cache both point at the same device storage path.
        this.mApiConfigManager.setStoragePath(this.mDeviceProperties.getStoragePath());
        this.mApiConfigManager.setCachePath(this.mDeviceProperties.getStoragePath());
        // The string is the window service name. getWidth and getHeight are the deprecated calls
        // covered by the method's warning suppression.
        Display defaultDisplay = ((WindowManager) application.getSystemService("window")).getDefaultDisplay();
        if (defaultDisplay != null)
        {
            this.mApiConfigManager.setScreenWidth(defaultDisplay.getWidth());
            this.mApiConfigManager.setScreenHeight(defaultDisplay.getHeight());
        }
        this.mApiConfigManager.setDeviceDisplayName(String.format(application.getString(R.string.device_name_format), this.mDeviceDetails.getDeviceName()));
        // buildUserAgent also sets the client version as a side effect, so the version is set
        // before the custom identifier.
        this.mClient.setCustomIdentifier(buildUserAgent());
        // Paired with unregisterObserver in shutdown.
        this.mSyncConfigurationPrefHelper.registerObserver();
        // The previous default handler is passed in so the new one can hand crashes on to it; this
        // object is passed as well.
        Thread.setDefaultUncaughtExceptionHandler(new ApplicationUncaughtExceptionHandler(Thread.getDefaultUncaughtExceptionHandler(), this, this.mPreferencesEndPoint, this.mApiConfigManager));
        // An anonymous HashMap subclass filled by an instance initializer and rebuilt on each
        // initialize call. Every key is lower case because lookupResourceIdOverride lower-cases
        // its input. Two keys keep an i_ prefix, so callers must pass those strings exactly.
        sResourceIdOverrides = new HashMap<String, Integer>()
        {
            {
                this.put("cloud", R.drawable.i);
                this.put("sept03", R.drawable.i_sept03);
                this.put("sept04", R.drawable.i_sept04);
                this.put("sept05", R.drawable.i_sept05);
                this.put("sept08", R.drawable.i_sept08);
                this.put("sept10", R.drawable.i_sept10);
                this.put("sept11", R.drawable.i_sept11);
                this.put("sept12", R.drawable.i_sept12);
                this.put("sept15", R.drawable.i_sept15);
                this.put("sept16", R.drawable.i_sept16);
                this.put("sprintlogo", R.drawable.i_sprintlogo);
                this.put("i_sept19", R.drawable.i_sept19);
                this.put("i_sept117", R.drawable.i_sept117);
            }
        };
        this.mDateHelper.setUseCustomFormat(application.getResources().getBoolean(R.bool.use_custom_date_format));
        // The four statuses default to whatever getInt returns for a missing key. The checks below
        // treat 0 as unset.
        int backupStatus = this.mPreferencesEndPoint.getInt("backup_status");
        int mmBackupStatus = this.mPreferencesEndPoint.getInt("mm_backup_status");
        int settingsBackupStatus = this.mPreferencesEndPoint.getInt("settings_backup_status");
        int contactsBackupStatus = this.mPreferencesEndPoint.getInt("contacts_backup_status");


        // Any non-zero backup status without an initial_sync_key gets the key created as 0L. A
        // status of 0 leaves the key missing.
        if ((backupStatus != 0) && (!this.mPreferencesEndPoint.getSharedPreferences().contains("initial_sync_key")))
        {
            this.mPreferencesEndPoint.putLong("initial_sync_key", 0L);
        }
        // A stored status of 1 found at startup is rewritten to 3, for each of the four statuses
        // independently. reconcileSyncStates writes the same value 3.
        if (backupStatus == 1)
            this.mPreferencesEndPoint.putInt("backup_status", 3);
        if (mmBackupStatus == 1)
            this.mPreferencesEndPoint.putInt("mm_backup_status", 3);
        if (settingsBackupStatus == 1)
            this.mPreferencesEndPoint.putInt("settings_backup_status", 3);
        if (contactsBackupStatus == 1)
            this.mPreferencesEndPoint.putInt("contacts_backup_status", 3);
        // Any exception here skips the rest of the version bookkeeping, including the
        // app_version_code write, so the next start compares against the old code again.
        try
        {
            // Check for any version updates and manage corresponding upgrade
            // call if needed.
            int currentCode = mPackageNameHelper.getVersionCode();
            // -1 when nothing is stored, so the first run after install also differs from
            // currentCode and takes the branch below.
            int oldCode = mPreferencesEndPoint.getInt("app_version_code", -1);

            versionHandler.setCurrentVersion(mPackageNameHelper.getVersionName());
            // The previous version name is read before it is overwritten two steps later.
            String oldVersion = mPreferencesEndPoint.getString("app_version_name");

            versionHandler.setOldVersion(oldVersion);

            mPreferencesEndPoint.putString("app_version_name", versionHandler.getCurrentVersion());

            boolean upgrade = false;
            // An upgrade needs both a non-empty stored version name and a stored user id. A fresh
            // install has no name and gives false; an upgrade with nobody signed in also gives
            // false.
            if (versionHandler.getOldVersion() != null
                    && !TextUtils.isEmpty(mAuthenticationStorage.getUserId())
                    && !TextUtils.isEmpty(versionHandler.getOldVersion()))
            {
                upgrade = true;
            }
            versionHandler.setWhatsNewUpgrade(upgrade);

            // Runs for any change of version code: upgrade, downgrade or first run.
            if (currentCode != oldCode)
            {
                // Uses commit, so the flag is on disk before initialization goes on.
                application
                        .getSharedPreferences("ch_prefs", Context.MODE_PRIVATE).edit()
                        .putBoolean("sync_contacts_after_upgrade", true)
                        .commit();
                mPreferencesEndPoint.putBoolean("applicationCrashed", false);
                mApiConfigManager.setApplicationState(ApplicationState.RUNNING);
                boolean isProvisioned = mAuthenticationStorage.isProvisioned();
                // Only a provisioned account gets NAB sync enabled, the restore-check and
                // data-class flags set, and a new push registration requested.
                if (isProvisioned) {
                    mPreferenceManager.setNabSyncEnabled(true);
                    mPreferencesEndPoint.putBoolean("restore_notif_chk_attempted", true);
                    mPreferencesEndPoint.putBoolean("dataclass_settings_actioned", true);
                    mGcmRegistrationManager.requestRegistration(application.getApplicationContext());
                }
            }

            // Written last, so it records the code only after the branch above has finished
            // without an exception.
            mPreferencesEndPoint.putInt("app_version_code", currentCode);
        }
        catch (Exception e)
        {
            // Ignore failures so the rest of the initialization still runs.
        }

        // Started after the version block. shutdown stops it.
        this.mBatteryState.startMonitoring();

        File contactsFolder = new File(SyncDrive.contactsDirectory);


        // Skips the cleanup when sync is provisioned or the folder is missing. The deletion runs
        // on a plain background thread so startup does not wait for disk I/O.
        if ((!this.isSyncProvisioned()) && (contactsFolder.exists()))
        {
            new Thread()
            {
                @Override
                public void run()
                {
                    // Remove contacts left behind without a provisioned account
                    File directory = new File(SyncDrive.contactsDirectory);
                    // listFiles returns null when the path is not a readable directory; only the
                    // directory delete is tried then.
                    File[] contactFiles = directory.listFiles();
                    if (contactFiles != null)
                    {
                        for (File contactFile : contactFiles)
                        {
                            // Deletes only direct children. File.delete fails on a non-empty
                            // subfolder, and then the folder delete after the loop fails as well,
                            // leaving the folder in place.
                            contactFile.delete();
                        }
                    }
                    directory.delete();
                }
            }
                    .start();
        }

        this.mNotificationUtils.refreshTextColor();

        // The same flag is read again in shutdown and resetAccount.
        gcmEnabled = application.getResources().getBoolean(R.bool.gcm_enabled);
        if (gcmEnabled)
        {
            mGcmRegistrationManager.registerReceiver(application.getApplicationContext());
        }

        this.mUncaughtExceptionHelper.register();

        boolean isDebuggable = false;
        // Checks the FLAG_DEBUGGABLE bit of the installed application.
        isDebuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;

        // StrictMode is turned on only for debuggable builds, and its only penalty is a log entry,
        // so violations never crash the app.
        if (isDebuggable) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                    .detectLeakedSqlLiteObjects()
                    .detectLeakedClosableObjects()
                    .detectActivityLeaks()
                    .penaltyLog()
                    .build());

            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .detectCustomSlowCalls()
                    .penaltyLog()
                    .build());
        }

        Object[] logArgs = new Object[2];
        logArgs[0] = this.application.getString(R.string.startup_label);
        logArgs[1] = this.application.getString(R.string.startup_value);


    }

    // Lets other objects receive their fields from the same graph. Calling it before initialize
    // fails, because objectGraph is still null.
    public final void inject(Object object)
    {
        this.objectGraph.inject(object);
    }

    // Runs when mms_migrated is missing or false, and converts the two last-sync values from date
    // strings to epoch milliseconds. A non-empty, non-numeric string is parsed with parseLocalDate
    // and stored as a long. An empty value, a digits-only string or a parse failure removes the
    // key. A key already stored as a long makes getString throw ClassCastException, which is
    // caught and leaves the key untouched.
    @Override
    public final void migrateSyncValues()
    {
        boolean isError = false;
        SharedPreferences preferences = mPreferencesEndPoint.getSharedPreferences();
        // With the key absent the first test is already true; the default of true in getBoolean
        // matters only when the key exists.
        if ((!preferences.contains("mms_migrated")) || (!preferences.getBoolean("mms_migrated", true)))
        {
            try
            {
                String lastSyncedString = preferences.getString("call_logs_last_sync_key", null);
                boolean isCallLogError;
                if ((!TextUtils.isEmpty(lastSyncedString)) && (!TextUtils.isDigitsOnly(lastSyncedString)))
                {
                    try
                    {
                        Date lastSyncedDate = this.mConverter.parseLocalDate(lastSyncedString);
                        // The string value is removed before the long is written under the same
                        // key.
                        this.mPreferencesEndPoint.remove("call_logs_last_sync_key");
                        this.mPreferencesEndPoint.putLong("call_logs_last_sync_key", lastSyncedDate.getTime());
                        isCallLogError = false;
                    }
                    catch (ParseException e)
                    {
                        isCallLogError = true;
                    }
                }
                else
                {
                    isCallLogError = true;
                }
                // Reached for an empty, digits-only or unparsable call-log value; for example a
                // stored string of only digits is removed instead of kept.
                if (isCallLogError)
                    this.mPreferencesEndPoint.remove("call_logs_last_sync_key");
            }
            catch (ClassCastException e)
            {
            }
            try
            {
                String lastSyncedString = preferences.getString("message_last_sync_key", null);
                if ((!TextUtils.isEmpty(lastSyncedString)) && (!TextUtils.isDigitsOnly(lastSyncedString)))
                {
                    try
                    {
                        Date lastSyncedDate = this.mConverter.parseLocalDate(lastSyncedString);
                        this.mPreferencesEndPoint.remove("message_last_sync_key");
                        this.mPreferencesEndPoint.putLong("message_last_sync_key", lastSyncedDate.getTime());
                    }
                    catch (ParseException e)
                    {
                        isError = true;
                    }
                }
                else
                {
                    // isError is declared outside both blocks but is set only by the message-key
                    // checks.
                    isError = true;
                }

                if (isError)
                    this.mPreferencesEndPoint.remove("message_last_sync_key");
            }
            catch (ClassCastException e)
            {
            }
            // Set even when both conversions failed, so migration runs at most once per stored
            // flag.
            this.mPreferencesEndPoint.putBoolean("mms_migrated", true);
        }
    }

    // Returns the user_agent_format string filled with the version name, the default locale (for
    // example en_US), "Android" optionally followed by the release, and manufacturer/model. The
    // version name stays null when the package lookup fails, and that null is also passed to
    // mClient.setVersion.
    @SuppressLint({ "StringFormatMatches" })
    private String buildUserAgent() {
        String versionName = null;
        try {
            PackageManager packageManager = application
                    .getPackageManager();
            PackageInfo packageInfo = packageManager
                    .getPackageInfo(application.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        mClient.setVersion(versionName);

        String localeName = Locale.getDefault().toString();
        StringBuilder platformBuilder = new StringBuilder("Android");
        Resources resources = application.getResources();
        // A resource decides whether the OS release is appended, giving for example "Android
        // 8.0.0" instead of "Android".
        if (resources.getBoolean(R.bool.user_agent_include_os_version))
            platformBuilder.append(" ").append(Build.VERSION.RELEASE);

        StringBuilder deviceBuilder = new StringBuilder()
                .append(Build.MANUFACTURER).append("/");
        String model = Build.MODEL;
        // Falls back to the device name and then the product name when the model string is empty.
        if (model.length() == 0) {
            model = Build.DEVICE;
            if (model.length() == 0) {
                model = Build.PRODUCT;
            }
        }
        String device = deviceBuilder.append(model).toString();
        // The platform StringBuilder is passed as an argument and formatted through its toString.
        return application.getString(R.string.user_agent_format, new Object[] { versionName, localeName,
                platformBuilder, device });
    }

    // Reverses initialize: unregisters dialogs and observers, stops monitors, removes receivers,
    // quits the looper thread, cleans storage and closes the cloud SDK last. The idle monitors
    // started in initialize are not stopped here.
    public final void shutdown()
    {
        mNetworkSwitchingDialogs.unregister();
        mOfflineModeManager.release();
        mOfflineAccessManager.release();

        mSyncConfigurationPrefHelper.unregisterObserver();

        mTelephonyState.stopMonitoring();
        mStorageState.stopMonitoring();
        mBatteryState.stopMonitoring();
        mConnectivityState.stopMonitoring();

        if (gcmEnabled) {
            mGcmRegistrationManager.unregisterReceiver(application.getApplicationContext());
        }

        // The wrapper ignores null receivers and swallows errors from ones that were never
        // registered, so teardown continues.
        unregisterReceiver(mWifiConnectionStateListener.getConnectivityReceiver());
        unregisterReceiver(mWifiConnectionStateListener.getTransferConnectivityReceiver());
        unregisterReceiver(mWifiConnectionStateListener.getSyncConnectivityReceiver());

        if (timeChangeReceiver != null) {
            unregisterReceiver(timeChangeReceiver);
            timeChangeReceiver = null;
        }

        // Takes a scanner from the provider just to stop its scanning.
        mLocalMediaScannerProvider.get().stopScanning();
        if (this.mMessageLooperThread != null) {
            this.mMessageLooperThread.quit();
        }

        // The true flag here differs from the false passed in resetAccount.
        mDataStorage.cleanUp("application.SyncDrive", true, mApiConfigManager.getStorageConfig());

        // Runs before the SDK close, so notifications are gone even if closing fails.
        cancelAllNotifications();
        try {
            // A close failure is rethrown unchecked after all the teardown above has already run.
            CloudSDK.closeInstance();
            return;
        } catch (CloudSDKException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    // Static so any Context can send it. It is an implicit broadcast, and whatever receivers
    // listen for this action decide what exit means.
    public static void broadcastApplicationExit(Context context)
    {
        Intent exitIntent = new Intent("com.bridato.syncdrive.android.ui.ACTION_APPLICATION_EXIT");
        context.sendBroadcast(exitIntent);
    }

    // Resets with NAB reset enabled and no old user id, so last.sync.prefs is not written.
    public final void clearUserData(boolean clearHashtable)
    {
        resetAccount(clearHashtable, true, null);
    }

    // Clears configuration, caches, preferences, storage, the vault tables, message-manager and
    // sync preferences, share state and cookies. Each step that can throw is caught on its own, so
    // one failure does not stop the others. When oldUserId is non-empty it is saved for
    // onUserChanged to compare.
    public final void resetAccount(boolean clearHashtable, boolean resetNab, String oldUserId)
    {

        // Assigned inside the condition below. The resource is read first, and resetNab matters
        // only when use_nab_sync is true.
        boolean useAppSettings = false;
        mApiConfigManager.resetConfiguration();
        try
        {
            // A ModelException from the list cache is swallowed so the file cache and later steps
            // still run.
            mListCacheManager.clear();
        }
        catch (ModelException e)
        {
        }
        mFileCacheManager.clear();
        this.mSyncConfigurationPrefHelper.setConfigured(false);
        // Read before clear() and written back only when it was true. A false value simply ends up
        // absent.
        boolean notifChkAttempted = this.mPreferencesEndPoint.getBoolean("restore_notif_chk_attempted");
        this.mPreferencesEndPoint.clear();
        if (notifChkAttempted)
            this.mPreferencesEndPoint.putBoolean("restore_notif_chk_attempted", true);
        // Set after clear(), so both states read 0 immediately after a reset.
        this.mPreferenceManager.setBackupState(0);
        this.mPreferenceManager.setRestoreState(0);

        if ((useAppSettings = this.application.getResources().getBoolean(R.bool.use_nab_sync)) && (resetNab)) {
            this.mPreferenceManager.setNabSyncEnabled(false);
            // Sent through the NAB remote access with an empty result handler, so the reset does
            // not wait for a reply.
            this.mNabManager.getRemoteAccess().makeServiceCall(NabActions.RESET_APP, null, new EmptyNabResultHandler());
        }
        // Config files are deleted, storage cleaned, and then everything under the storage root
        // removed, in that order.
        this.mApiConfigUpdater.deleteConfigFiles();
        this.mDataStorage.cleanUp("application.SyncDrive", false, this.mApiConfigManager.getStorageConfig());
        this.mDataStorage.deleteFiles(this.mDataStorage.getStorageRoot(), false);
        try
        {
            // Recreates the temp upload folder that the root wipe just removed. A
            // NoSpaceLeftException is swallowed, leaving the folder missing until it is next
            // created.
            mDataStorage.createDirectory("application.SyncDrive", "tempupload",
                    mApiConfigManager.getTempUploadPath(), DataStorage.FolderType.ALL,
                    Boolean.valueOf(true), true, mApiConfigManager.getStorageConfig());
        } catch (NoSpaceLeftException e) {
        }
        // The hashtable is kept unless the caller asks to clear it.
        if (clearHashtable) {
            mHashtableWrapperProvider.get().clear();
        }

        mThumbnailRetryHash.clearRetryHashes();

        mPlayNowHandlerProvider.get().reset();

        mActivityStateHandlerProvider.get().clearState();
        // The manager is cleared on every reset and kept for later resets.
        if (this.mGroupDescriptionItemManager != null) {
            // The manager is cleared but not replaced, so the same instance serves later resets.
            this.mGroupDescriptionItemManager.clear();
        }
        try {
            // Use writable DB since we're going to delete
            SQLiteDatabase vaultDb = this.mVaultDatabase.getWritableDatabase();
            try {
                // Both deletes commit together. If either throws, setTransactionSuccessful is
                // skipped and endTransaction rolls both back.
                vaultDb.beginTransaction();
                vaultDb.execSQL("DELETE FROM file");
                vaultDb.execSQL("DELETE FROM repository");
                vaultDb.setTransactionSuccessful();
            } catch (Exception e) {
            } finally {
                vaultDb.endTransaction();
            }
        } catch (Exception e) {
        }

        SharedPreferences.Editor editor = this.mMessageManagerSharedPreferences.edit();
        // commit writes synchronously, so the cleared state is on disk before the reset goes on.
        editor.clear();
        editor.commit();

        // Clear sync settings
        SharedPreferences.Editor syncEditor = this.application
                .getApplicationContext()
                .getSharedPreferences("sync.prefs", Context.MODE_PRIVATE).edit();
        syncEditor.clear();
        syncEditor.commit();

        // Clear CloudShare settings
        mShareStateManager.reset();

        // GCM is paused on reset.
        if (gcmEnabled) {
            mGcmRegistrationManager.pause();
        }

        // Only a non-empty id is recorded. onUserChanged reads it back to detect a different user
        // signing in.
        if (!TextUtils.isEmpty(oldUserId)) {
            SharedPreferences.Editor oldUserEditor = application
                    .getApplicationContext()
                    .getSharedPreferences("last.sync.prefs", Context.MODE_PRIVATE).edit();
            oldUserEditor.putString("last.userid", oldUserId);
            oldUserEditor.commit();
        }
        // clear cookie store
        Context ctx = application.getApplicationContext();

        try
        {
            // API 22 and up removes cookies through CookieManager with no callback and then
            // flushes them to storage. Older versions go through CookieSyncManager, whose sync
            // pushes the removal to disk.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                CookieManager cookieManager = CookieManager.getInstance();
                // A resource chooses between clearing only session cookies and clearing all of
                // them.
                if (application != null && application.getResources().getBoolean(R.bool.clear_session_cookies_only)) {
                    cookieManager.removeSessionCookies(null);
                } else {
                    cookieManager.removeAllCookies(null);
                }
                cookieManager.flush();
            } else {

                CookieSyncManager cookieSyncManager = CookieSyncManager.createInstance(ctx);
                cookieSyncManager.startSync();
                CookieManager cookieManager = CookieManager.getInstance();
                if (application != null && application.getResources().getBoolean(R.bool.clear_session_cookies_only)) {
                    cookieManager.removeSessionCookie();
                } else {
                    // The older API path removes all cookies and then session cookies as a
                    // separate call.
                    cookieManager.removeAllCookie();
                    cookieManager.removeSessionCookie();
                }
                cookieSyncManager.stopSync();
                cookieSyncManager.sync();
            }
        }
        catch (Exception e)
        {
        }


    }

    // Each store is cleared in its own try, so a failure in one still lets the next ones be
    // cleared.
    private void clearMessageSyncStates() {
        try {
            mCallMessageSyncStateStore.clear();
        } catch (MessageException e) {
        }

        try {
            mSmsMessageSyncStateStore.clear();
        } catch (MessageException e) {
        }

        try {
            mMmsMessageSyncStateStore.clear();
        } catch (MessageException e) {
        }
    }

    public final void refreshThumbnailCaches(boolean clearConts) {
        // Turns caching back on for both the default and the group-space thumbnail caches.
        mThumbnailCacheManagerProvider.setCacheEnabled(true);
        mThumbnailCacheManagerProviderGS.setCacheEnabled(true);
    }

    // Uses two notification ids: 47857 when the backup notice should show in the status bar, 3
    // otherwise. ABORT_SILENTLY removes both. A FINISHED state is not posted while backup_status
    // is 1. When not visible, 47857 is cancelled as well. Example: visible false, FINISHED,
    // backup_status 3 posts id 3 and then cancels 47857.
    @Override
    public final void onBackupStateChanged(BACKUP_STATE state, BACKUP_INFO info, boolean visibleInStatusBar)
    {
        if (BACKUP_INFO.ABORT_SILENTLY == info)
        {
            ((NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(3);
            ((NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE))
                    .cancel(47857);
        }
        else
        {
            int id = 3;
            if (visibleInStatusBar)
            {
                id = 47857;
            }
            if (state == BACKUP_STATE.FINISHED)
            {
                int backUpStatus = this.mPreferencesEndPoint
                        .getInt("backup_status");
                if (backUpStatus != 1)
                    ((NotificationManager) this.application
                            .getSystemService("notification"))
                            .notify(
                                    id,
                                    this.notificationHelper
                                            .createNotification(state, info,
                                                    id));
            }
            else
            {
                ((NotificationManager) this.application
                        .getSystemService("notification"))
                        .notify(id, this.notificationHelper
                                .createNotification(state, info, id));
            }
            // Removes a status-bar notice left by an earlier visible backup once a later one is
            // not visible.
            if (!visibleInStatusBar)
                ((NotificationManager) this.application
                        .getSystemService("notification"))
                        .cancel(47857);
        }

    }

    @Override
    public final void onSyncStatusChanged(boolean busy)
    {
        // The text shown by the upload status screen depends only on the busy flag.
        int message;
        if (busy)
            message = R.string.sync_status_busy;
        else
            message = R.string.sync_status_idle;
        this.mUploadStatusActivityUtils.setMessage(this.application.getString(message));
    }

    @Override
    public final void onSyncStarted()
    {
        // Hides the upload progress display when a sync begins.
        this.mUploadStatusUiUpdater.setShowProgress(false);
    }

    @Override
    public final FileAction createFileAction(boolean sendStatusIntents, boolean initiateSync)
    {
        // Delegates to the factory with the application as context.
        return this.mUploadFileActionFactory.createFileAction(this.application, sendStatusIntents, initiateSync);
    }

    @Override
    public final FileAction createFileActionForSync(boolean cancelRunningTransfers)
    {
        // The upload action is made before the queue starts. A queue that is already running keeps
        // its current paused state and mode.
        UploadFileAction uploader = this.mUploadFileActionFactory.createUploadFileAction(this.application, true);
        if (!this.mUploadQueue.isRunning()) {
            this.mUploadQueue.setPaused(false);
            // The first argument depends on cancelRunningTransfers, 2 when true and -1 when false,
            // and the second argument is 0.
            this.mUploadQueue.start(cancelRunningTransfers ? 2 : -1, 0);
        }
        return uploader;
    }

    @Override
    public final void cancelAllNotifications()
    {
        ((NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancelAll();
    }

    /**
     * Analytics events carry the signed-in identity (LCID) from the moment sign-in changes it.
     */
    @Override
    public final void onLcidChanged(String dvUserUid, String contextToken)
    {
        this.mInstrumentationManager.setLcid(dvUserUid);
    }

    /**
     * Forgets the push notifications counted so far, so the next one starts a new count.
     */
    @Override
    public final void removeNotifications()
    {
        GcmNotificationCreator.setShareNotificationCount(0);
        GcmNotificationCreator.setSmartAlbumNotificationCount(0);
    }

    @Override
    public final void cancelNotification(int notifId)
    {
        ((NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE))
                .cancel(notifId);
    }

    @Override
    public void onError(String message) {
        // Shows the warning in a new task, because the application context has no activity stack.
        mWarningFactory.showWarningInNewTask(this.application, message);
    }

    // Returns the override drawable for a key, or resourceId when the key is null, empty, unmapped
    // or mapped to default_thing_icon. Example: "SEPT03" is lower-cased to "sept03" and gives
    // R.drawable.i_sept03; "other" gives resourceId unchanged.
    public static int lookupResourceIdOverride(String thingFingerPrint,
                                               int resourceId) {
        if ((thingFingerPrint == null) || (thingFingerPrint.equals(""))) {
            return resourceId;
        }
        // Lower-casing uses the default locale.
        String keyToLookFor = thingFingerPrint.toLowerCase();
        if (sResourceIdOverrides.containsKey(keyToLookFor)) {
            Integer overrideId = sResourceIdOverrides.get(keyToLookFor);
            if ((overrideId != null) && (overrideId != R.drawable.default_thing_icon)) {
                return overrideId;
            }
        }
        return resourceId;
    }

    // Builds the notification for a given id. Each known id sets its own title, text and tap
    // intent, and every other id falls into the sync/message branch. Null is returned only for the
    // permission notification while it is not flagged as shown. Flags for some ids are added after
    // build.
    @Override
    public final Notification createNotification(int id)
    {

        CharSequence notificationText = null;
        CharSequence tickerText = null;
        Notification notification = null;
        PendingIntent contentIntent = null;
        // An explicit intent to the clear-notifications receiver, shared by the branches that send
        // a broadcast on tap.
        Intent clearNotifsIntent = new Intent(this.application,
                ClearNotifsBroadcastReceiver.class);

        CharSequence notificationTitle = this.application.getText(R.string.notification_title);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.application);
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with this request code, so the
        // notifid extra is always the current one.
        if (id == 17325)
        {
            notificationTitle = application.getText(R.string.clearable_notification_title);
            notificationText = application.getText(R.string.clearable_notification_text);
            clearNotifsIntent.putExtra("notifid", id);
            // Every PendingIntent here uses the notification id as its request code, so different
            // notifications do not overwrite each other's intents.
            contentIntent = PendingIntent.getBroadcast(this.application, id,
                    clearNotifsIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            tickerText = notificationTitle;
        }
        else if (id == 17903)
        {
            // Adds an account as a side effect. The notification gets the default title, no text
            // and no tap intent.
            this.mAccountManagerUtils.addAccount();
        }
        else if (id == 2)
        {
            // No ticker is set here, so the ticker falls back to the text.
            notificationText = this.application
                    .getString(R.string.status_notification_text);
            contentIntent = PendingIntent.getBroadcast(this.application, id,
                    clearNotifsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (id == 20750)
        {
            notificationTitle = this.application
                    .getString(R.string.restore_notification_title);
            notificationText = this.application
                    .getString(R.string.restore_notification_text);
            // The activity gets a from-notification flag and the package certificate bytes as
            // extras.
            Intent activityIntent = new Intent(this.application,
                    RestoreActivity.class);
            activityIntent.putExtra("called_from_notification", true);
            activityIntent.putExtra("cert_bytes",
                    this.mPackageSignatureHelperProvider.get().getCertificateBytes());
            contentIntent = PendingIntent.getActivity(this.application, id,
                    activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            tickerText = notificationTitle;
        }
        else if (id == 17900)
        {
            notificationTitle = this.application
                    .getString(R.string.contact_snapshot_notification_title);
            notificationText = this.application
                    .getString(R.string.contact_snapshot_notification_text);
            Intent activityIntent = new Intent(this.application,
                    ContactSnapshotFoundActivity.class);
            activityIntent.putExtra("cert_bytes",
                    this.mPackageSignatureHelperProvider.get().getCertificateBytes());
            contentIntent = PendingIntent.getActivity(this.application, id,
                    activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            tickerText = notificationTitle;
        }
        else if (id == 53657)
        {
            notificationText = this.application.getString(R.string.ongoing_notification_text);
            // The tap sends a broadcast of an empty Intent. FLAG_NO_CLEAR is added after build so
            // the user cannot swipe it away.
            contentIntent = PendingIntent.getBroadcast(this.application,
                    id, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        }
        else if (id == 21006)
        {
            // Returning null makes showNotification(int) post nothing.
            if (!this.mPermissionNotification.isNotificationShown())
            {
                return null;
            }
            Intent permIntent = new Intent(this.application,
                    MainMenuActivity.class);
            permIntent.putExtra("permission_notification_error", true);
            notificationTitle = this.application
                    .getString(R.string.permission_notification_title);
            notificationText = this.application
                    .getString(R.string.permission_notification_text);
            contentIntent = PendingIntent.getActivity(this.application, id,
                    permIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setAutoCancel(true);
            tickerText = notificationTitle;
        }
        else if (id == 21006)
        {
            Intent permIntent = new Intent(this.application,
                    MainMenuActivity.class);
            permIntent.putExtra("permission_notification_error", true);
            notificationTitle = this.application
                    .getString(R.string.permission_notification_title);
            notificationText = this.application
                    .getString(R.string.permission_notification_text);
            contentIntent = PendingIntent.getActivity(this.application, id,
                    permIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setAutoCancel(true);
            tickerText = notificationTitle;
        }
        else
        {
            // The default branch lists which message types are being synced and picks the text
            // from how many there are.
            ArrayList<MessageType> messagesTypes = new ArrayList<MessageType>();
            // True on Wi-Fi. Off Wi-Fi it is true when the roaming-pause setting was never stored,
            // and otherwise the opposite of that setting. Example: mobile data with the setting
            // true gives false, so the list stays empty.
            boolean callAndMessageSettings = (this.mWifiStatusProvider
                    .isWifiNetworkConnected()) ? true
                    : this.mPreferencesEndPoint.getSharedPreferences().contains(
                    "settings_pause_sync_backup_upon_roaming") ? !this.mPreferencesEndPoint
                    .getBoolean("settings_pause_sync_backup_upon_roaming")
                    : true;

            if (callAndMessageSettings)
            {
                if (this.mSyncConfigurationPrefHelper.isEnabled("calllogs.sync") && this.mApiConfigManager.isCallLogsSyncSupported()) {
                    messagesTypes.add(MessageType.CALL);
                }
                if (this.mSyncConfigurationPrefHelper.isEnabled("messages.sync") && this.mApiConfigManager.isMessagesSyncSupported())
                {
                    messagesTypes.add(MessageType.SMS);
                    messagesTypes.add(MessageType.MMS);
                }
            }

            notificationText = application.getResources()
                    .getString(R.string.sync_notification_text);
            // Calls add one type and messages add two, so the size is 0, 1 (calls only), 2 (SMS
            // and MMS) or 3 (all).
            switch (messagesTypes.size())
            {
                case 0:
                    builder.setOngoing(false);
                    break;
                case 1:
                    if (this.featureSet.getNotifications().isCallNotificationEnabled())
                        notificationText = this.application.getResources().getString(R.string.messages_received_one);
                    else
                        builder.setOngoing(false);
                    break;
                case 2:
                    if (this.featureSet.getNotifications().isMessageNotificationEnabled())
                        notificationText = this.application.getResources().getString(R.string.messages_received_two);
                    else
                        builder.setOngoing(false);
                    break;
                // With all three types the is_only_upload flag is read and then reset to false, so
                // it affects only one notification.
                case 3:
                    if (!this.mPreferencesEndPoint.getBoolean("is_only_upload"))
                    {
                        if (this.featureSet.getNotifications().isCallNotificationEnabled())
                            notificationText = application.getResources().getString(R.string.messages_received_three);
                    }
                    else
                        builder.setOngoing(false);
                    this.mPreferencesEndPoint.putBoolean("is_only_upload", false);
                    break;
                default:
                    builder.setOngoing(false);
            }
            if (notificationText != null)
            {
                contentIntent = PendingIntent.getBroadcast(this.application, id,
                        clearNotifsIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        // applySmallIcon returns the builder, so the chain sets time, title, text and tap intent
        // on it.
        NotificationFactory.applySmallIcon(builder)
                .setWhen(System.currentTimeMillis()).setContentTitle(notificationTitle)
                .setContentText(notificationText).setContentIntent(contentIntent);

        // TextUtils.isEmpty also treats a null ticker as empty, so the text is used then.
        if (TextUtils.isEmpty(tickerText))
        {
            builder.setTicker(notificationText);
        }
        else
        {
            builder.setTicker(tickerText);
        }
        // Keeps the notification on this device and off bridged devices.
        builder.setLocalOnly(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setColor(ContextCompat.getColor(this.application,
                    R.color.notification_accent));
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and newer a custom layout replaces the standard content, with its own
            // title and text views.
            RemoteViews contentView = new RemoteViews(this.application.getBaseContext().getPackageName(),
                    R.layout.notification_content);
            contentView.setTextViewText(R.id.notification_title,
                    notificationTitle);
            contentView.setTextViewText(R.id.notification_text,
                    notificationText);
            builder.setContent(contentView);
        }
        // Flags are OR-ed into the built Notification, so they must come after build().
        notification = builder.build();
        // Flags are OR-ed into the built Notification, so they must come after build().
        if (id == 53657)
        {
            notification.flags |= Notification.FLAG_NO_CLEAR;
        }
        else if (id == 20750)
        {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        else if (id == 17900)
        {
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        return notification;
    }


    @Override
    public final void acquireGcmRegistration() {
        // Each call registers the receiver and raises the count.
        this.mGcmRegistrationManager.registerReceiver(this.application
                .getApplicationContext());
        this.gcmRegistrationCount += 1;
    }

    public final void releaseGcmRegistration() {
        // Unregisters the receiver on every call, whatever the count is.
        this.mGcmRegistrationManager.unregisterReceiver(this.application
                .getApplicationContext());
        this.gcmRegistrationCount -= 1;
    }

    // Compares the newly stored user with the last.userid saved by resetAccount. A switch to a
    // different user clears message sync states and resets the data-class flag. The method then
    // clears the saved id, reloads authentication, lifts pause reason 4 on running queues, logs in
    // to NAB and resets per-user push preferences.
    @Override
    public final void onUserChanged()
    {
        String oldUserId = null;
        SharedPreferences oldUserPreferences = this.application
                .getApplicationContext().getSharedPreferences("last.sync.prefs",
                        0);
        oldUserId = oldUserPreferences.getString("last.userid", null);
        // Read before reload() below, so the comparison uses the value stored before reloading;
        // currentUser is read again afterwards.
        String newUserId = this.mAuthenticationStorage.getUserId();
        boolean switchingAccount = false;
        // Example: old "a" and new "b" is a switch. A missing old id or new id never counts as
        // one, and the same id twice does not either.
        if ((TextUtils.isEmpty(newUserId)) || (TextUtils.isEmpty(oldUserId))) {
            switchingAccount = false;
        }
        else
        {
            switchingAccount = newUserId.equals(oldUserId)? false : true;
        }
        if (switchingAccount) {
            clearMessageSyncStates();
            this.mPreferencesEndPoint.putBoolean("dataclass_settings_actioned", false);
        }
        if (!TextUtils.isEmpty(newUserId)) {
            oldUserPreferences = this.application
                    .getApplicationContext().getSharedPreferences(
                            "last.sync.prefs", 0);
            SharedPreferences.Editor editor = oldUserPreferences.edit();
            // Clears the saved id once a user is present, so a later call does not compare against
            // it again.
            editor.putString("last.userid", null);
            editor.commit();
        }
        this.mAuthenticationStorage.reload();
        // Pause reason 4 is removed only from a queue that is currently running.
        if (this.mUploadQueue.isRunning())
        {
            this.mUploadQueue.removePauseReason(4);
        }
        if (this.mDownloadQueue.isRunning()) {
            this.mDownloadQueue.removePauseReason(4);
        }


        if (this.mApiConfigManager.isContactsSyncSupported()) {
            // NAB login failures of any kind are swallowed so the rest of the user change still
            // runs.
            try {
                this.mNabManager.performLogin(this.mApiConfigManager.getNabConfiguration(),
                        this.mAuthenticationManager.getAuthenticationToken());
            } catch (NabException e) {

            } catch (Exception e) {

            }
        }
        String currentUser = this.mAuthenticationStorage.getUserId();
        this.mInstrumentationManager.setUserId(currentUser);
        SharedPreferences sharedPreferences = this.application.getSharedPreferences(
                "PushNotificationPrefs", 0);
        // The whole preference file is cleared unless it holds a key for this user. For user u1
        // that key is "notificationu1".
        if (!sharedPreferences.contains("notification" + currentUser))
            sharedPreferences.edit().clear()
                    .commit();
        sharedPreferences = this.application.getSharedPreferences(
                "NotificationTypePrefs", 0);
        // Same rule for the type preferences, with keys such as "notification_type_normalu1".
        if (!sharedPreferences.contains("notification_type_normal" + currentUser))
            sharedPreferences.edit().clear()
                    .commit();
    }

    // Brings stored progress flags back in line with reality. A download or upload flag is cleared
    // when its queue is not running, and backup_status becomes 3 when auto sync is on but no sync
    // is active. Notifications are cancelled if anything changed.
    public final void reconcileSyncStates()
    {
        boolean anySyncStateReconciled = false;
        boolean isDownloadInProgress = this.mPreferencesEndPoint
                .getBoolean("is_download_in_progress_key");
        boolean isUploadInProgress = this.mPreferencesEndPoint
                .getBoolean("is_upload_in_progress_key");
        boolean isAutoSyncEnabled = this.mSyncUtils.isAutoSyncEnabled();


        if (isDownloadInProgress && !this.mDownloadQueue.isRunning()) {
            this.mPreferencesEndPoint.putBoolean("is_download_in_progress_key",
                    false);
            anySyncStateReconciled = true;
        }
        if (isUploadInProgress && !this.mUploadQueue.isRunning()) {
            this.mPreferencesEndPoint.putBoolean("is_upload_in_progress_key",
                    false);
            anySyncStateReconciled = true;
        }
        if (isAutoSyncEnabled && !this.mSyncUtils.isSyncActive()) {

            this.mPreferencesEndPoint.putInt("backup_status", 3);
            anySyncStateReconciled = true;
        }
        if (anySyncStateReconciled)
            this.mNotificationCreator.cancelAllNotifications();
    }

    /**
     * Posts the notification createNotification builds for the id, under that id; nothing when it
     * builds none (the permission notification while it is not flagged as shown).
     */
    @Override
    public final void showNotification(int id)
    {
        Notification notification = createNotification(id);
        if (notification != null)
        {
            ((NotificationManager) this.application.getSystemService(Context.NOTIFICATION_SERVICE))
                    .notify(id, notification);
        }
    }

    // Posts a timed, auto-cancel notification under notificationId when its feature flag allows.
    // Tapping opens the main menu in a new task. Request code 0 with FLAG_CANCEL_CURRENT replaces
    // any earlier PendingIntent for the same intent.
    private void showNotification(int notificationId, String notificationMessage)
    {
        CharSequence title = this.application.getText(R.string.notification_title);
        if (isNotificationEnabled(notificationId))
        {
            NotificationFactory$NotificationWrapper notification = this.mNotificationFactory
                    .createTimedNotification(this.application.getApplicationContext(),
                            notificationMessage, System.currentTimeMillis(),
                            Notification.FLAG_AUTO_CANCEL);
            notification.updateContent(this.application, title, notificationMessage,
                    null);
            Intent intent = new Intent(this.application.getApplicationContext(),
                    MainMenuActivity.class);
            // On API 11 and below only FLAG_ACTIVITY_NEW_TASK is set. Above that,
            // FLAG_ACTIVITY_CLEAR_TASK is added.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            else {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            notification.getNotification().contentIntent = PendingIntent
                    .getActivity(application, 0, intent,PendingIntent.FLAG_CANCEL_CURRENT);
            ((NotificationManager) this.application
                    .getSystemService("notification")).notify(notificationId,
                    notification.getNotification());
        }
    }

    // Posts under id 1 whatever notificationId is passed, so it replaces any contacts notification
    // shown under that id. No feature flag is checked. The mandatory_update extra is true for
    // every caller.
    private void showAppUpdateNotification(int notificationId, String notificationMessage)
    {
        NotificationFactory$NotificationWrapper notification = this.mNotificationFactory
                .createTimedNotification(this.application, notificationMessage,
                        System.currentTimeMillis(), Notification.FLAG_AUTO_CANCEL);
        notification.updateContent(this.application, this.application.getText(R.string.notification_title),
                notificationMessage, null);


        Intent mappIntent = new Intent(this.application.getApplicationContext(),
                AppUpdateActivity.class);

        // Same flag choice as in the two-argument showNotification.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            mappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        else {
            mappIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        notification.getNotification().contentIntent = PendingIntent.getActivity(this.application, 0,
                mappIntent.putExtra("mandatory_update", true), PendingIntent.FLAG_UPDATE_CURRENT);
        ((NotificationManager) this.application
                .getSystemService("notification")).notify(1,
                notification.getNotification());
    }

    @Override
    public final void onSyncFinished()
    {
        // The bundle carries string resource ids, not text, for the warning activity to resolve.
        Bundle bundle = new Bundle();
        bundle.putInt("TITLE", R.string.warning_title);
        bundle.putInt("HEAD", R.string.warning_head);
        bundle.putInt("BODY", R.string.warning_body);
        bundle.putInt("BUTTON", R.string.warning_button);
        Intent intent = new Intent(this.application, WarningButtonsActivity.class);
        intent.putExtras(bundle);
        // The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
        // required. CLEAR_TOP and SINGLE_TOP are added, so an existing instance is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        this.application.startActivity(intent);
    }

    // Picks text by list size and posts under id 3; a size of 0 or more than 3 posts nothing.
    @Override
    public final void onMessagesSent(List<MessageType> messages) {
        switch (messages.size()) {
            case 1:
                showNotification(3, this.application.getResources().getString(R.string.messages_sent_one));
                break;
            case 2:
                showNotification(3, this.application.getResources().getString(R.string.messages_sent_two));
                break;
            case 3:
                showNotification(3, this.application.getResources().getString(R.string.messages_sent_three));
                break;
        }
    }

    @Override
    public final void onMessagesReceived(List<MessageType> messages)
    {
        // Same scheme as onMessagesSent, with received texts under id 3.
        switch (messages.size())
        {
            case 1:
                showNotification(3, this.application.getResources().getString(R.string.messages_received_one));
                break;
            case 2:
                showNotification(3, this.application.getResources().getString(R.string.messages_received_two));
                break;
            case 3:
                showNotification(3, this.application.getResources().getString(R.string.messages_received_three));
                break;
        }
    }

    @Override
    public final void onMessagesFailed(List<MessageType> messages)
    {
        // Failures post under id 2001, which isNotificationEnabled gates with the message flag.
        switch (messages.size())
        {
            case 1:
                showNotification(2001, this.application.getResources().getString(R.string.messages_failed_one));
                break;
            case 2:
                showNotification(2001, this.application.getResources().getString(R.string.messages_failed_two));
                break;
            case 3:
                showNotification(2001, this.application.getResources().getString(R.string.messages_failed_three));
                break;
        }
    }

    @Override
    public final void onSyncCancelled()
    {
        // Shows the cancel notice, then stores the current total synced count, or null when no
        // sync information exists.
        showNotification(1, this.application.getResources().getString(R.string.contacts_sync_cancelled));
        this.previousSyncedCount = null;
        NabSyncInformations nabSyncInformations = this.mNabManager.getSyncManager().getSyncInformations();
        if (nabSyncInformations != null)
            this.previousSyncedCount = Integer.valueOf(nabSyncInformations.getTotalSyncedCount());
    }

    @Override
    public final void onBackupStarted()
    {
        showNotification(1, this.application.getResources().getString(R.string.contacts_backup_started));
    }

    // Acts only when contacts sync is supported and the contacts.sync setting is 1. Code 5 shows
    // update-required and 8 a paused-upload notice, whether or not error is set. Without error, 10
    // shows update-available, 1 cancels id 1, and 6 or any other code shows the sync-failure
    // notice. With error and any other code nothing is shown. The observer is notified in every
    // case.
    @Override
    public final void onProgressUpdated(boolean error, int progressCode)
    {
        if ((this.mApiConfigManager.isContactsSyncSupported()) && (SettingsTable.getIntSetting(this.application.getApplicationContext().getContentResolver(), "contacts.sync").intValue() == 1))
        {
            if (progressCode == 5)
                showAppUpdateNotification(1, this.application
                        .getResources().getString(R.string.app_update_required));
            else if ((progressCode == 6) && (!error))
                showContactSyncNotification();
            else if (progressCode == 8)
            {
                String conflictMessage = this.application.getResources().getString(R.string.contact_upload_paused);
                // The action intent is launched as an activity through getActivity, with a
                // pause_reason extra of 256.
                Intent intent = new Intent("com.bridato.syncdrive.intent.action.CONTACT_UPLOAD_STATUS").putExtra("pause_reason", 256);
                if (isNotificationEnabled(1))
                {
                    NotificationFactory$NotificationWrapper notification = this.mNotificationFactory
                            .createTimedNotification(application, conflictMessage,
                                    System.currentTimeMillis(), Notification.FLAG_AUTO_CANCEL);
                    notification.updateContent(application,
                            application.getText(R.string.notification_title), conflictMessage, null);
                    if (intent != null)
                        intent.putExtra("cert_bytes",
                                this.mPackageSignatureHelperProvider.get().getCertificateBytes());
                    // Request code 0 with FLAG_UPDATE_CURRENT updates the extras of any earlier
                    // matching PendingIntent.
                    notification.getNotification().contentIntent = PendingIntent.getActivity(this.application, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    ((NotificationManager)this.application
                            .getSystemService("notification")).notify(
                            1,
                            notification.getNotification());
                }
            }
            else if ((progressCode == 10) && (!error))
                showAppUpdateNotification(1,
                        this.application.getResources().getString(R.string.app_update_available));
            else if ((progressCode == 1) && (!error))
                cancelNotification(1);
            else if (!error)
                showContactSyncNotification();
        }
        if (this.nabSyncObserver != null)
        {
            this.nabSyncObserver.onSyncStateChanged();
        }
    }

    private void showContactSyncNotification() {
        // Checks the contact flag here, and the two-argument showNotification checks the same flag
        // again for id 1.
        if (this.featureSet.getNotifications().isContactNotificationEnabled())
        {
            String contactMessage = this.application.getResources().getString(R.string.contact_sync_failed);
            showNotification(1, contactMessage);
        }
    }

    // Finds how many contacts are new and notifies or cancels under id 1. When a cancel snapshot
    // exists, the new count is the total minus that snapshot: 135 now minus 120 at cancel gives 15
    // and a new-contacts notice. With zero new contacts the finished notice is shown if its flag
    // is on, and id 1 is cancelled otherwise.
    @Override
    public final void onBackupFinished()
    {
        int lastSyncNewContacts = 0;
        NabSyncInformations nabSyncInformations = this.mNabManager.getSyncManager().getSyncInformations();
        if (nabSyncInformations != null)
        {
            if (this.previousSyncedCount != null) {
                nabSyncInformations.setLastSyncNewContacts(nabSyncInformations.getTotalSyncedCount() - this.previousSyncedCount.intValue());
                this.previousSyncedCount = null;
            }
            lastSyncNewContacts = nabSyncInformations.getLastSyncNewContacts();
        }
        if (lastSyncNewContacts > 0)
        {
            showNotification(1, this.application.getResources().getString(R.string.contacts_backup_new_contacts));
        }
        else if (this.featureSet.getNotifications().isBackupFinishedNotificationEnabled())
        {
            showNotification(1, this.application.getResources().getString(R.string.contacts_backup_finished));
        }
        else
        {
            ((NotificationManager)this.application.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(1);
        }
        if (this.nabSyncObserver != null)
        {
            this.nabSyncObserver.onSyncStateChanged();
        }
    }

    @Override
    public final void onSyncPaused()
    {
        // Posted under id 1, replacing whatever contacts notification was showing.
        showNotification(1, this.application.getResources().getString(R.string.contacts_sync_paused));
        if (this.nabSyncObserver != null)
        {
            this.nabSyncObserver.onSyncStateChanged();
        }
    }

    @Override
    public final void onRestoreStarted()
    {
        // Restore notices share id 3 with the message notifications and are gated by the message
        // flag.
        showNotification(3, this.application.getResources().getString(R.string.restore_started));
    }

    @Override
    public final void onRestoreFinished()
    {
        // the contacts a restore put on the device can be taken back from the contacts history
        UndoUtil.setShowUndoButton(true);
        showNotification(3, this.application.getResources().getString(R.string.restore_finished));
    }

    // Runs two one-time steps, each guarded by its own preference flag. A ModelException escapes
    // before the flag is set, so that step is retried on the next call.
    @Override
    public final void createRepositoryAndFolders()
            throws ModelException
    {
        if (!this.mPreferencesEndPoint.getBoolean("repoandfoldercreatedkey")) {
            this.mApiConfigManager.ensureConfigured();

            this.mRepositoryManagerProvider.get().setRepositoryHelper(this.mRepositoryHelperUtils);

            this.mPreferencesEndPoint.putBoolean("repoandfoldercreatedkey", true);
        }
        String syncFolderName = this.mApiConfigManager.getSyncFolderName();
        // Folder creation is skipped while the sync folder name is empty, and its flag stays
        // false, so it runs once a name is configured.
        if ((!this.mPreferencesEndPoint.getBoolean("uploadfoldercreatedkey")) && (!TextUtils.isEmpty(syncFolderName)))
        {
            this.mApiConfigManager.ensureConfigured();
            RemoteFolderManager folderManager = this.mFolderManagerProvider.get();
            ItemRepositoryQuery itemRepositoryQuery = new ItemRepositoryQuery();
            itemRepositoryQuery.setRepoName(this.mApiConfigManager.getRepositoryName());

            HashMap<String, String> metadata = new HashMap<String, String>();
            metadata.put("DeviceType", "Mobile");

            metadata.put("deviceIdentifier", this.mDeviceDetails.getDeviceIdentifier());

            // The folder is created at the root, with metadata naming the device type and
            // identifier.
            FolderNode folderItem = folderManager.createFolder(itemRepositoryQuery, new FolderItem(syncFolderName, "/", metadata, null));
            // The flag is set only for a non-null result; a null result leaves it false so the
            // next call tries again.
            if (folderItem != null)
                this.mPreferencesEndPoint.putBoolean("uploadfoldercreatedkey", true);
        }
    }

    @Override
    public final void onErrorCode(int error) {
        // Posts the busy text under id 3 and logs an exception with a fixed message; the error
        // code passed in does not change either.
        showNotification(3, this.application.getResources().getString(R.string.sync_status_busy));
        GenericExceptionHelper.logException(this.mLog, new Exception("syncCanceled : " + Integer.toString(15)));
    }

    /**
     * Contacts sync may be chosen only where the configuration supports it.
     */
    public final boolean isContactsSyncAllowed() {
        return this.mApiConfigManager.isContactsSyncSupported();
    }

    // The use_nab_sync resource decides whether NAB state or authentication storage answers.
    public final boolean isSyncProvisioned() {
        boolean useNabSync = this.mResources.getBoolean(R.bool.use_nab_sync);
        boolean provisioned = useNabSync ? this.mNabUtil.isStateProvisioned() : this.mAuthenticationStorage.isProvisioned();


        return provisioned;
    }

    // Contacts id 1 uses the contact flag, and message ids 3 and 2001 use the message flag. Any
    // other id is always enabled.
    private boolean isNotificationEnabled(int notificationId) {
        boolean enabled = false;
        switch(notificationId) {
            case 1:
                enabled = this.featureSet.getNotifications().isContactNotificationEnabled();
                break;
            case 3:
                enabled = this.featureSet.getNotifications().isMessageNotificationEnabled();
                break;
            case 2001:
                enabled = this.featureSet.getNotifications().isMessageNotificationEnabled();
                break;
            default:
                enabled = true;
        }
        return enabled;
    }



    // Unpauses, marks storage started, sets the STARTING state and reconciles stale progress flags
    // before reporting the application as started.
    public final void startSync() {
        this.mApiConfigManager.setPaused(false);
        if (!this.mDataStorage.started) {
            this.mDataStorage.started = true;
        }
        this.mApiConfigManager.setApplicationState(ApplicationState.STARTING);
        reconcileSyncStates();
        this.mApiConfigManager.onApplicationStarted();
    }

    /**
     * Told each time the contacts sync reports progress, finishes or pauses.
     */
    public interface NabSyncObserver {
        void onSyncStateChanged();
    }

    /**
     * Wipes the account's data on this device (the logout and SIM change paths): the account is
     * reset, the message sync states are cleared, and the receiver, when given, is told 0.
     */
    public final void onWipe(boolean noNabResetApp, boolean clearHashtable, ResultReceiver resultReceiver) {
        // The NAB flag is inverted: noNabResetApp true means resetNab false, so the NAB reset call
        // is skipped. No old user id is passed, so last.userid is not recorded.
        resetAccount(clearHashtable, !noNabResetApp, null);
        // The session ends with the wipe: the next start asks for a sign-in.
        try {
            mAuthenticationManager.logout();
        } catch (AuthModelException e) {
            // A logout failure is logged and the wipe goes on.
            mLog.e("SyncDrive", "logout failed", e);
        }
        // Runs after logout, and the receiver hears back only after every step above has run.
        clearMessageSyncStates();
        if (resultReceiver != null) {
            resultReceiver.send(0, null);
        }
    }

    public final void setNabSyncObserver(NabSyncObserver obs) {
        // Replaces any observer set earlier.
        this.nabSyncObserver = obs;
    }

    public final void clearNabSyncObserver() {
        this.nabSyncObserver = null;
    }

    // Ignores null and swallows the exception unregisterReceiver throws for a receiver that is not
    // registered, so shutdown can call it for every receiver.
    private void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
        if (broadcastReceiver != null)
            try {
                this.application.getApplicationContext().unregisterReceiver(broadcastReceiver);
            }
            catch (Exception e) {}
    }

}
