/*
 * Creates and fills in a SyncDrive object for a Dagger 1 object graph by acting as its binding.
 * The linker first calls attach, which looks up one binding per dependency by string key and
 * stores it in a field. getDependencies then reports all of these bindings to the graph as
 * members-injection dependencies, so the graph can link and check them. get builds a SyncDrive
 * with its no-argument constructor and passes it to injectMembers, which copies each binding's
 * value into the matching SyncDrive field. The field list and the three methods each cover the
 * same 79 dependencies in the same order, so adding or removing a dependency means editing all
 * four places.
 */
package com.bridato.syncdrive.android.ui.application;

import android.content.SharedPreferences;
import android.content.res.Resources;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.application.TimeChange;
import com.bridato.syncdrive.android.model.application.UncaughtExceptionHelper;
import com.bridato.syncdrive.android.model.application.WifiConnectionStateListener;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.bridato.syncdrive.android.model.configuration.DebugProperties;
import com.bridato.syncdrive.android.model.configuration.LabConfigHelper;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager;
import com.bridato.syncdrive.android.model.device.DeviceDetails;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.manager.FileCacheManager;
import com.bridato.syncdrive.android.model.manager.ListCacheManager;
import com.bridato.syncdrive.android.model.nab.util.NabUtil;
import com.bridato.syncdrive.android.model.nab.util.VersionHandler;
import com.bridato.syncdrive.android.model.permission.PermissionNotification;
import com.bridato.syncdrive.android.model.timeline.DateHelper;
import com.bridato.syncdrive.android.model.transport.DownloadQueue;
import com.bridato.syncdrive.android.model.transport.UploadQueue;
import com.bridato.syncdrive.android.model.util.Converter;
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
import com.bridato.syncdrive.android.model.util.listeners.ConnectivityState;
import com.bridato.syncdrive.android.model.util.listeners.StorageState;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState;
import com.bridato.syncdrive.android.model.util.marshmallow.IdleStateMonitor;
import com.bridato.syncdrive.android.model.util.marshmallow.LightIdleStateMonitor;
import com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper;
import com.bridato.syncdrive.android.model.util.sync.SyncUtils;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater;
import com.bridato.syncdrive.android.ui.notifications.NotificationHelper;
import com.bridato.syncdrive.android.ui.util.ActivityStateHandler;
import com.bridato.syncdrive.android.ui.util.LogOutTaskFactory;
import com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils;
import com.minonia.android.gcm.GcmRegistrationManager;
import com.minonia.android.messages.stores.MessageStateStore;
import com.minonia.android.transport.http.ConnectionClient;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.android.vault.sync.dv.provider.VaultDatabase;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.storage.DataStorage;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.storage.factory.FileOutputStreamFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.thumbnails.ThumbnailRetryHash;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Each field holds the binding for one SyncDrive dependency, and its type argument is the type of
 * the SyncDrive field it fills. For Provider-typed fields, that type is the Provider itself and
 * not the object it supplies. Every field stays null until attach assigns it, so neither get nor
 * injectMembers can work before the linker has called attach.
 */
public final class SyncDrive$$InjectAdapter extends Binding<SyncDrive> {
    private Binding<Log> mLog;
    private Binding<DeviceProperties> mDeviceProperties;
    private Binding<GroupDescriptionItemManager> mGroupDescriptionItemManager;
    /**
     * This binding is keyed on javax.inject.Provider of LocalMediaScanner, so injection gives
     * SyncDrive a Provider and not a scanner. SyncDrive gets a scanner from the graph only when it
     * calls that Provider, not when the fields are injected.
     */
    private Binding<Provider<LocalMediaScanner>> mLocalMediaScannerProvider;
    private Binding<SyncUtils> mSyncUtils;
    private Binding<DataStorage> mDataStorage;
    private Binding<PreferencesEndPoint> mPreferencesEndPoint;
    private Binding<ApiConfigManager> mApiConfigManager;
    private Binding<ConnectionClient> mConnectionClient;
    private Binding<DebugProperties> mDebugProperties;
    private Binding<WifiConnectionStateListener> mWifiConnectionStateListener;
    private Binding<ConnectivityState> mConnectivityState;
    private Binding<TelephonyState> mTelephonyState;
    private Binding<StorageState> mStorageState;
    private Binding<NetworkSwitchingDialogs> mNetworkSwitchingDialogs;
    private Binding<BatteryState> mBatteryState;
    private Binding<GcmRegistrationManager> mGcmRegistrationManager;
    private Binding<TimeChange> mTimeChange;
    private Binding<DeviceDetails> mDeviceDetails;
    private Binding<Client> mClient;
    private Binding<SyncConfigurationPrefHelper> mSyncConfigurationPrefHelper;
    private Binding<ApiConfigUpdater> mApiConfigUpdater;
    private Binding<OfflineModeManager> mOfflineModeManager;
    /**
     * This field has the same type and is requested with the same unqualified key as
     * mOfflineModeManager above, so both fields resolve to the same binding. Whether SyncDrive
     * ends up with one shared OfflineModeManager or two separate ones depends on how that type is
     * scoped in the graph, not on anything done here.
     */
    private Binding<OfflineModeManager> mOfflineAccessManager;
    private Binding<ListCacheManager> mListCacheManager;
    private Binding<FileCacheManager> mFileCacheManager;
    private Binding<PreferenceManager> mPreferenceManager;
    /**
     * This field and the next two are Provider-typed like mLocalMediaScannerProvider, so SyncDrive
     * receives factories and creates these objects only when it calls them.
     */
    private Binding<Provider<HashtableWrapper>> mHashtableWrapperProvider;
    private Binding<Provider<PlayNowHandler>> mPlayNowHandlerProvider;
    private Binding<Provider<ActivityStateHandler>> mActivityStateHandlerProvider;
    /**
     * These three fields share the type MessageStateStore and differ only by the Named qualifiers
     * call, sms and mms in their keys. The field types cannot catch a swapped key, so a key
     * pointing at the wrong qualifier would compile and quietly hand SyncDrive the wrong store.
     */
    private Binding<MessageStateStore> mCallMessageSyncStateStore;
    private Binding<MessageStateStore> mSmsMessageSyncStateStore;
    private Binding<MessageStateStore> mMmsMessageSyncStateStore;
    /**
     * This field is keyed on SharedPreferences with the Named qualifier mm. An unqualified
     * SharedPreferences key would select a different binding, if the graph has one at all.
     */
    private Binding<SharedPreferences> mMessageManagerSharedPreferences;
    private Binding<UploadQueue> mUploadQueue;
    private Binding<NotificationUtils> mNotificationUtils;
    private Binding<DownloadQueue> mDownloadQueue;
    private Binding<NotificationCreator> mNotificationCreator;
    /**
     * The Named qualifier non-sync and the Provider wrapper both form part of the key, so this
     * binding is neither a plain RepositoryManager nor an unqualified Provider of one.
     */
    private Binding<Provider<RepositoryManager>> mRepositoryManagerProvider;
    private Binding<ToastFactory> mToastFactory;
    private Binding<UploadStatusUiUpdater> mUploadStatusUiUpdater;
    private Binding<UploadFileActionFactory> mUploadFileActionFactory;
    private Binding<DownloadFileActionFactory> mDownloadFileActionFactory;
    /**
     * The field type is TransferStatusActivityUtils, selected with the Named qualifier upload. Any
     * other qualifier on the same type would be a separate binding.
     */
    private Binding<TransferStatusActivityUtils> mUploadStatusActivityUtils;
    private Binding<WarningFactory> mWarningFactory;
    private Binding<ThumbnailCacheManagerProvider> mThumbnailCacheManagerProvider;
    /**
     * This field has the same type as mThumbnailCacheManagerProvider but carries the Named
     * qualifier groupspace. The two fields therefore come from different bindings and may hold
     * different objects.
     */
    private Binding<ThumbnailCacheManagerProvider> mThumbnailCacheManagerProviderGS;
    private Binding<Resources> mResources;
    private Binding<DateHelper> mDateHelper;
    private Binding<PackageNameHelper> mPackageNameHelper;
    private Binding<ApplicationSettingsMigrationHelper> mApplicationSettingsMigrationHelper;
    private Binding<MessageLooperThread> mMessageLooperThread;
    private Binding<AccountManagerUtils> mAccountManagerUtils;
    private Binding<Provider<PackageSignatureHelper>> mPackageSignatureHelperProvider;
    private Binding<Converter> mConverter;
    private Binding<Provider<LogOutTaskFactory>> mLogOutTaskFactoryProvider;
    private Binding<ShareStateManager> mShareStateManager;
    private Binding<VaultDatabase> mVaultDatabase;
    private Binding<ThumbnailRetryHash> mThumbnailRetryHash;
    private Binding<ActivityRuntimeState> mActivityRuntimeState;
    private Binding<AuthenticationStorage> mAuthenticationStorage;
    private Binding<AuthenticationManager> mAuthenticationManager;
    private Binding<RepositoryHelperUtils> mRepositoryHelperUtils;
    private Binding<UncaughtExceptionHelper> mUncaughtExceptionHelper;
    private Binding<FileOutputStreamFactory> mFileOutputStreamFactory;
    private Binding<NabManager> mNabManager;
    private Binding<InstrumentationManager> mInstrumentationManager;
    /**
     * Like mRepositoryManagerProvider, this key combines the non-sync qualifier with a Provider
     * wrapper, here around RemoteFolderManager.
     */
    private Binding<Provider<RemoteFolderManager>> mFolderManagerProvider;
    private Binding<NabUtil> mNabUtil;
    /**
     * These field names lack the m prefix because injectMembers writes to SyncDrive fields with
     * exactly these names. The adapter keeps the names of the SyncDrive fields as they stand.
     */
    private Binding<IdleStateMonitor> idleStateMonitor;
    private Binding<LightIdleStateMonitor> lightIdleStateMonitor;
    private Binding<PermissionNotification> mPermissionNotification;
    private Binding<FeatureSetImpl> featureSet;
    private Binding<VersionHandler> versionHandler;
    private Binding<LabConfigHelper> mLabConfigHelper;
    private Binding<BaseActivityUtils> mBaseActivityUtils;
    private Binding<NotificationHelper> notificationHelper;
    private Binding<WifiStatusProvider> mWifiStatusProvider;
    private Binding<NotificationFactory> mNotificationFactory;

    /**
     * The arguments passed to the Dagger Binding constructor are, in order: the provide key, the
     * members key, the singleton flag and the requiring type. The provide key is the class name,
     * used when something asks for SyncDrive itself. The members key has the members/ prefix and
     * is used when an existing instance only needs its fields injected. The flag true marks the
     * binding as a singleton. SyncDrive.class is recorded as the type that required the binding.
     */
    public SyncDrive$$InjectAdapter() {
        super("com.bridato.syncdrive.android.ui.application.SyncDrive", "members/com.bridato.syncdrive.android.ui.application.SyncDrive", true, SyncDrive.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Log is requested by its plain class name, the key form used for unqualified dependencies
        // that are neither qualified nor wrapped in a Provider.
        this.mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", SyncDrive.class, getClass().getClassLoader());
        this.mDeviceProperties = (Binding<DeviceProperties>) linker.requestBinding("com.minonia.storage.configuration.DeviceProperties", SyncDrive.class, getClass().getClassLoader());
        this.mGroupDescriptionItemManager = (Binding<GroupDescriptionItemManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager", SyncDrive.class, getClass().getClassLoader());
        // The Provider key form wraps the full class name in javax.inject.Provider<...>, with no
        // spaces, and must match that form exactly to reach the Provider binding.
        this.mLocalMediaScannerProvider = (Binding<Provider<LocalMediaScanner>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner>", SyncDrive.class, getClass().getClassLoader());
        this.mSyncUtils = (Binding<SyncUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtils", SyncDrive.class, getClass().getClassLoader());
        this.mDataStorage = (Binding<DataStorage>) linker.requestBinding("com.minonia.storage.DataStorage", SyncDrive.class, getClass().getClassLoader());
        this.mPreferencesEndPoint = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", SyncDrive.class, getClass().getClassLoader());
        this.mApiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", SyncDrive.class, getClass().getClassLoader());
        this.mConnectionClient = (Binding<ConnectionClient>) linker.requestBinding("com.minonia.android.transport.http.ConnectionClient", SyncDrive.class, getClass().getClassLoader());
        this.mDebugProperties = (Binding<DebugProperties>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.DebugProperties", SyncDrive.class, getClass().getClassLoader());
        this.mWifiConnectionStateListener = (Binding<WifiConnectionStateListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.WifiConnectionStateListener", SyncDrive.class, getClass().getClassLoader());
        this.mConnectivityState = (Binding<ConnectivityState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.ConnectivityState", SyncDrive.class, getClass().getClassLoader());
        this.mTelephonyState = (Binding<TelephonyState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.TelephonyState", SyncDrive.class, getClass().getClassLoader());
        this.mStorageState = (Binding<StorageState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.StorageState", SyncDrive.class, getClass().getClassLoader());
        this.mNetworkSwitchingDialogs = (Binding<NetworkSwitchingDialogs>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.NetworkSwitchingDialogs", SyncDrive.class, getClass().getClassLoader());
        this.mBatteryState = (Binding<BatteryState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.BatteryState", SyncDrive.class, getClass().getClassLoader());
        this.mGcmRegistrationManager = (Binding<GcmRegistrationManager>) linker.requestBinding("com.minonia.android.gcm.GcmRegistrationManager", SyncDrive.class, getClass().getClassLoader());
        this.mTimeChange = (Binding<TimeChange>) linker.requestBinding("com.bridato.syncdrive.android.model.application.TimeChange", SyncDrive.class, getClass().getClassLoader());
        this.mDeviceDetails = (Binding<DeviceDetails>) linker.requestBinding("com.bridato.syncdrive.android.model.device.DeviceDetails", SyncDrive.class, getClass().getClassLoader());
        this.mClient = (Binding<Client>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.Client", SyncDrive.class, getClass().getClassLoader());
        this.mSyncConfigurationPrefHelper = (Binding<SyncConfigurationPrefHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.sync.SyncConfigurationPrefHelper", SyncDrive.class, getClass().getClassLoader());
        this.mApiConfigUpdater = (Binding<ApiConfigUpdater>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigUpdater", SyncDrive.class, getClass().getClassLoader());
        // This line and the next request the identical key, so changing one of them without the
        // other would point the two SyncDrive fields at different bindings.
        this.mOfflineModeManager = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", SyncDrive.class, getClass().getClassLoader());
        this.mOfflineAccessManager = (Binding<OfflineModeManager>) linker.requestBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager", SyncDrive.class, getClass().getClassLoader());
        this.mListCacheManager = (Binding<ListCacheManager>) linker.requestBinding("com.bridato.syncdrive.android.model.manager.ListCacheManager", SyncDrive.class, getClass().getClassLoader());
        this.mFileCacheManager = (Binding<FileCacheManager>) linker.requestBinding("com.bridato.syncdrive.android.model.manager.FileCacheManager", SyncDrive.class, getClass().getClassLoader());
        this.mPreferenceManager = (Binding<PreferenceManager>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PreferenceManager", SyncDrive.class, getClass().getClassLoader());
        this.mHashtableWrapperProvider = (Binding<Provider<HashtableWrapper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.HashtableWrapper>", SyncDrive.class, getClass().getClassLoader());
        this.mPlayNowHandlerProvider = (Binding<Provider<PlayNowHandler>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.PlayNowHandler>", SyncDrive.class, getClass().getClassLoader());
        this.mActivityStateHandlerProvider = (Binding<Provider<ActivityStateHandler>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.ui.util.ActivityStateHandler>", SyncDrive.class, getClass().getClassLoader());
        // In a qualified key the qualifier annotation comes first, then a slash, then the type.
        // The value here, call, must match the value of the Named qualifier on the providing side
        // character for character; sms and mms on the next two lines follow the same rule.
        this.mCallMessageSyncStateStore = (Binding<MessageStateStore>) linker.requestBinding("@javax.inject.Named(value=call)/com.minonia.android.messages.stores.MessageStateStore", SyncDrive.class, getClass().getClassLoader());
        this.mSmsMessageSyncStateStore = (Binding<MessageStateStore>) linker.requestBinding("@javax.inject.Named(value=sms)/com.minonia.android.messages.stores.MessageStateStore", SyncDrive.class, getClass().getClassLoader());
        this.mMmsMessageSyncStateStore = (Binding<MessageStateStore>) linker.requestBinding("@javax.inject.Named(value=mms)/com.minonia.android.messages.stores.MessageStateStore", SyncDrive.class, getClass().getClassLoader());
        // The mm qualifier selects one specific SharedPreferences binding, and this key must stay
        // distinct from any other SharedPreferences key in the graph.
        this.mMessageManagerSharedPreferences = (Binding<SharedPreferences>) linker.requestBinding("@javax.inject.Named(value=mm)/android.content.SharedPreferences", SyncDrive.class, getClass().getClassLoader());
        this.mUploadQueue = (Binding<UploadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.UploadQueue", SyncDrive.class, getClass().getClassLoader());
        this.mNotificationUtils = (Binding<NotificationUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.NotificationUtils", SyncDrive.class, getClass().getClassLoader());
        this.mDownloadQueue = (Binding<DownloadQueue>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.DownloadQueue", SyncDrive.class, getClass().getClassLoader());
        this.mNotificationCreator = (Binding<NotificationCreator>) linker.requestBinding("com.bridato.syncdrive.android.model.application.NotificationCreator", SyncDrive.class, getClass().getClassLoader());
        // When a key has both a qualifier and a Provider wrapper, the qualifier comes before the
        // Provider type, giving
        // @javax.inject.Named(value=non-sync)/javax.inject.Provider<...RepositoryManager>.
        this.mRepositoryManagerProvider = (Binding<Provider<RepositoryManager>>) linker.requestBinding("@javax.inject.Named(value=non-sync)/javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager>", SyncDrive.class, getClass().getClassLoader());
        this.mToastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", SyncDrive.class, getClass().getClassLoader());
        this.mUploadStatusUiUpdater = (Binding<UploadStatusUiUpdater>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadStatusUiUpdater", SyncDrive.class, getClass().getClassLoader());
        this.mUploadFileActionFactory = (Binding<UploadFileActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory", SyncDrive.class, getClass().getClassLoader());
        this.mDownloadFileActionFactory = (Binding<DownloadFileActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory", SyncDrive.class, getClass().getClassLoader());
        // The key asks for TransferStatusActivityUtils under the upload qualifier, and the result
        // is stored in the field named mUploadStatusActivityUtils.
        this.mUploadStatusActivityUtils = (Binding<TransferStatusActivityUtils>) linker.requestBinding("@javax.inject.Named(value=upload)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", SyncDrive.class, getClass().getClassLoader());
        this.mWarningFactory = (Binding<WarningFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningFactory", SyncDrive.class, getClass().getClassLoader());
        this.mThumbnailCacheManagerProvider = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", SyncDrive.class, getClass().getClassLoader());
        // The groupspace qualifier is what separates this request from the unqualified
        // ThumbnailCacheManagerProvider request on the line above.
        this.mThumbnailCacheManagerProviderGS = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("@javax.inject.Named(value=groupspace)/com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", SyncDrive.class, getClass().getClassLoader());
        // Resources is keyed by its Android platform class name, so some module in the graph has
        // to supply it, just as it supplies the application's own types.
        this.mResources = (Binding<Resources>) linker.requestBinding("android.content.res.Resources", SyncDrive.class, getClass().getClassLoader());
        this.mDateHelper = (Binding<DateHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.timeline.DateHelper", SyncDrive.class, getClass().getClassLoader());
        this.mPackageNameHelper = (Binding<PackageNameHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.PackageNameHelper", SyncDrive.class, getClass().getClassLoader());
        this.mApplicationSettingsMigrationHelper = (Binding<ApplicationSettingsMigrationHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.application.ApplicationSettingsMigrationHelper", SyncDrive.class, getClass().getClassLoader());
        this.mMessageLooperThread = (Binding<MessageLooperThread>) linker.requestBinding("com.bridato.syncdrive.android.model.util.MessageLooperThread", SyncDrive.class, getClass().getClassLoader());
        this.mAccountManagerUtils = (Binding<AccountManagerUtils>) linker.requestBinding("com.minonia.android.vault.sync.AccountManagerUtils", SyncDrive.class, getClass().getClassLoader());
        this.mPackageSignatureHelperProvider = (Binding<Provider<PackageSignatureHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.PackageSignatureHelper>", SyncDrive.class, getClass().getClassLoader());
        this.mConverter = (Binding<Converter>) linker.requestBinding("com.bridato.syncdrive.android.model.util.Converter", SyncDrive.class, getClass().getClassLoader());
        this.mLogOutTaskFactoryProvider = (Binding<Provider<LogOutTaskFactory>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.ui.util.LogOutTaskFactory>", SyncDrive.class, getClass().getClassLoader());
        this.mShareStateManager = (Binding<ShareStateManager>) linker.requestBinding("com.minonia.cloudshare.ShareStateManager", SyncDrive.class, getClass().getClassLoader());
        this.mVaultDatabase = (Binding<VaultDatabase>) linker.requestBinding("com.minonia.android.vault.sync.dv.provider.VaultDatabase", SyncDrive.class, getClass().getClassLoader());
        this.mThumbnailRetryHash = (Binding<ThumbnailRetryHash>) linker.requestBinding("com.minonia.thumbnails.ThumbnailRetryHash", SyncDrive.class, getClass().getClassLoader());
        this.mActivityRuntimeState = (Binding<ActivityRuntimeState>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState", SyncDrive.class, getClass().getClassLoader());
        this.mAuthenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", SyncDrive.class, getClass().getClassLoader());
        this.mAuthenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", SyncDrive.class, getClass().getClassLoader());
        this.mRepositoryHelperUtils = (Binding<RepositoryHelperUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.RepositoryHelperUtils", SyncDrive.class, getClass().getClassLoader());
        this.mUncaughtExceptionHelper = (Binding<UncaughtExceptionHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.application.UncaughtExceptionHelper", SyncDrive.class, getClass().getClassLoader());
        this.mFileOutputStreamFactory = (Binding<FileOutputStreamFactory>) linker.requestBinding("com.minonia.storage.factory.FileOutputStreamFactory", SyncDrive.class, getClass().getClassLoader());
        this.mNabManager = (Binding<NabManager>) linker.requestBinding("com.minonia.syncdrive.android.nab.NabManager", SyncDrive.class, getClass().getClassLoader());
        this.mInstrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", SyncDrive.class, getClass().getClassLoader());
        // This key has the same structure as the RepositoryManager Provider key: the non-sync
        // qualifier followed by a Provider of RemoteFolderManager.
        this.mFolderManagerProvider = (Binding<Provider<RemoteFolderManager>>) linker.requestBinding("@javax.inject.Named(value=non-sync)/javax.inject.Provider<com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager>", SyncDrive.class, getClass().getClassLoader());
        this.mNabUtil = (Binding<NabUtil>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.NabUtil", SyncDrive.class, getClass().getClassLoader());
        this.idleStateMonitor = (Binding<IdleStateMonitor>) linker.requestBinding("com.bridato.syncdrive.android.model.util.marshmallow.IdleStateMonitor", SyncDrive.class, getClass().getClassLoader());
        this.lightIdleStateMonitor = (Binding<LightIdleStateMonitor>) linker.requestBinding("com.bridato.syncdrive.android.model.util.marshmallow.LightIdleStateMonitor", SyncDrive.class, getClass().getClassLoader());
        this.mPermissionNotification = (Binding<PermissionNotification>) linker.requestBinding("com.bridato.syncdrive.android.model.permission.PermissionNotification", SyncDrive.class, getClass().getClassLoader());
        this.featureSet = (Binding<FeatureSetImpl>) linker.requestBinding("com.bridato.syncdrive.android.ui.features.FeatureSetImpl", SyncDrive.class, getClass().getClassLoader());
        this.versionHandler = (Binding<VersionHandler>) linker.requestBinding("com.bridato.syncdrive.android.model.nab.util.VersionHandler", SyncDrive.class, getClass().getClassLoader());
        this.mLabConfigHelper = (Binding<LabConfigHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.LabConfigHelper", SyncDrive.class, getClass().getClassLoader());
        this.mBaseActivityUtils = (Binding<BaseActivityUtils>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.BaseActivityUtils", SyncDrive.class, getClass().getClassLoader());
        this.notificationHelper = (Binding<NotificationHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.notifications.NotificationHelper", SyncDrive.class, getClass().getClassLoader());
        this.mWifiStatusProvider = (Binding<WifiStatusProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.util.WifiStatusProvider", SyncDrive.class, getClass().getClassLoader());
        this.mNotificationFactory = (Binding<NotificationFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory", SyncDrive.class, getClass().getClassLoader());
    }

    /**
     * get builds a new SyncDrive with the no-argument constructor and then injects its fields.
     * Because the constructor takes no arguments, getDependencies adds nothing to the first set,
     * which holds the bindings needed at construction time.
     */
    @Override
    public final SyncDrive get() {
        SyncDrive syncDrive = new SyncDrive();
        // Fields are injected only after the constructor has returned, so the SyncDrive
        // constructor cannot rely on any of these fields being set. The object is returned only
        // after all 79 fields have been assigned.
        injectMembers(syncDrive);
        return syncDrive;
    }

    /**
     * getDependencies receives two sets. The first holds bindings needed by get for construction,
     * and the second holds bindings needed by injectMembers. All dependencies go into the second
     * set because SyncDrive receives everything through fields and nothing through its
     * constructor. Every binding requested in attach should also be added here, so the graph's
     * dependency checks see the full list.
     */
    @Override
    public final void getDependencies(Set<Binding<?>> set, Set<Binding<?>> set2) {
        // The additions follow the same order as the field declarations and attach, which makes it
        // easier to check that the three lists still match when a dependency changes.
        set2.add(this.mLog);
        set2.add(this.mDeviceProperties);
        set2.add(this.mGroupDescriptionItemManager);
        set2.add(this.mLocalMediaScannerProvider);
        set2.add(this.mSyncUtils);
        set2.add(this.mDataStorage);
        set2.add(this.mPreferencesEndPoint);
        set2.add(this.mApiConfigManager);
        set2.add(this.mConnectionClient);
        set2.add(this.mDebugProperties);
        set2.add(this.mWifiConnectionStateListener);
        set2.add(this.mConnectivityState);
        set2.add(this.mTelephonyState);
        set2.add(this.mStorageState);
        set2.add(this.mNetworkSwitchingDialogs);
        set2.add(this.mBatteryState);
        set2.add(this.mGcmRegistrationManager);
        set2.add(this.mTimeChange);
        set2.add(this.mDeviceDetails);
        set2.add(this.mClient);
        set2.add(this.mSyncConfigurationPrefHelper);
        set2.add(this.mApiConfigUpdater);
        // Both offline-mode fields are added even though they come from the same key; a Set keeps
        // a repeated element only once, so listing the same binding twice does not double it.
        set2.add(this.mOfflineModeManager);
        set2.add(this.mOfflineAccessManager);
        set2.add(this.mListCacheManager);
        set2.add(this.mFileCacheManager);
        set2.add(this.mPreferenceManager);
        set2.add(this.mHashtableWrapperProvider);
        set2.add(this.mPlayNowHandlerProvider);
        set2.add(this.mActivityStateHandlerProvider);
        // The three message-store bindings are added separately because their qualifiers make them
        // distinct entries in the graph, even though they share a type.
        set2.add(this.mCallMessageSyncStateStore);
        set2.add(this.mSmsMessageSyncStateStore);
        set2.add(this.mMmsMessageSyncStateStore);
        set2.add(this.mMessageManagerSharedPreferences);
        set2.add(this.mUploadQueue);
        set2.add(this.mNotificationUtils);
        set2.add(this.mDownloadQueue);
        set2.add(this.mNotificationCreator);
        set2.add(this.mRepositoryManagerProvider);
        set2.add(this.mToastFactory);
        set2.add(this.mUploadStatusUiUpdater);
        set2.add(this.mUploadFileActionFactory);
        set2.add(this.mDownloadFileActionFactory);
        set2.add(this.mUploadStatusActivityUtils);
        set2.add(this.mWarningFactory);
        set2.add(this.mThumbnailCacheManagerProvider);
        // The groupspace-qualified thumbnail binding is reported separately from the unqualified
        // one above, because the two are distinct bindings.
        set2.add(this.mThumbnailCacheManagerProviderGS);
        set2.add(this.mResources);
        set2.add(this.mDateHelper);
        set2.add(this.mPackageNameHelper);
        set2.add(this.mApplicationSettingsMigrationHelper);
        set2.add(this.mMessageLooperThread);
        set2.add(this.mAccountManagerUtils);
        set2.add(this.mPackageSignatureHelperProvider);
        set2.add(this.mConverter);
        set2.add(this.mLogOutTaskFactoryProvider);
        set2.add(this.mShareStateManager);
        set2.add(this.mVaultDatabase);
        set2.add(this.mThumbnailRetryHash);
        set2.add(this.mActivityRuntimeState);
        set2.add(this.mAuthenticationStorage);
        set2.add(this.mAuthenticationManager);
        set2.add(this.mRepositoryHelperUtils);
        set2.add(this.mUncaughtExceptionHelper);
        set2.add(this.mFileOutputStreamFactory);
        set2.add(this.mNabManager);
        set2.add(this.mInstrumentationManager);
        set2.add(this.mFolderManagerProvider);
        set2.add(this.mNabUtil);
        set2.add(this.idleStateMonitor);
        set2.add(this.lightIdleStateMonitor);
        set2.add(this.mPermissionNotification);
        set2.add(this.featureSet);
        set2.add(this.versionHandler);
        set2.add(this.mLabConfigHelper);
        set2.add(this.mBaseActivityUtils);
        set2.add(this.notificationHelper);
        set2.add(this.mWifiStatusProvider);
        // This is the last addition. The set ends up containing every binding that injectMembers
        // reads, and the first set passed to this method stays untouched.
        set2.add(this.mNotificationFactory);
    }

    /**
     * injectMembers writes each SyncDrive field directly from its binding's get, so those fields
     * must be visible from this class: either in the same package or not private. For a
     * Provider-typed binding, get returns the Provider object and not an instance made through it.
     * For bindings that are not cached, each get may build a new object, so the order of these
     * statements is also the order in which such objects are created. If attach has not run first,
     * the first statement fails with a NullPointerException because mLog is still null.
     */
    @Override
    public final void injectMembers(SyncDrive syncDrive) {
        // Log is assigned first, so by the time later statements run, the log is already in place
        // on the SyncDrive object.
        syncDrive.mLog = this.mLog.get();
        syncDrive.mDeviceProperties = this.mDeviceProperties.get();
        syncDrive.mGroupDescriptionItemManager = this.mGroupDescriptionItemManager.get();
        // This assigns the Provider itself. The first LocalMediaScanner is created only when
        // SyncDrive calls get on it, not during this injection.
        syncDrive.mLocalMediaScannerProvider = this.mLocalMediaScannerProvider.get();
        syncDrive.mSyncUtils = this.mSyncUtils.get();
        syncDrive.mDataStorage = this.mDataStorage.get();
        syncDrive.mPreferencesEndPoint = this.mPreferencesEndPoint.get();
        syncDrive.mApiConfigManager = this.mApiConfigManager.get();
        syncDrive.mConnectionClient = this.mConnectionClient.get();
        syncDrive.mDebugProperties = this.mDebugProperties.get();
        syncDrive.mWifiConnectionStateListener = this.mWifiConnectionStateListener.get();
        syncDrive.mConnectivityState = this.mConnectivityState.get();
        syncDrive.mTelephonyState = this.mTelephonyState.get();
        syncDrive.mStorageState = this.mStorageState.get();
        syncDrive.mNetworkSwitchingDialogs = this.mNetworkSwitchingDialogs.get();
        syncDrive.mBatteryState = this.mBatteryState.get();
        syncDrive.mGcmRegistrationManager = this.mGcmRegistrationManager.get();
        syncDrive.mTimeChange = this.mTimeChange.get();
        syncDrive.mDeviceDetails = this.mDeviceDetails.get();
        syncDrive.mClient = this.mClient.get();
        syncDrive.mSyncConfigurationPrefHelper = this.mSyncConfigurationPrefHelper.get();
        syncDrive.mApiConfigUpdater = this.mApiConfigUpdater.get();
        // This line and the next read from bindings requested with the same key. Whether the two
        // SyncDrive fields end up pointing at the same object depends on how that binding is
        // scoped.
        syncDrive.mOfflineModeManager = this.mOfflineModeManager.get();
        syncDrive.mOfflineAccessManager = this.mOfflineAccessManager.get();
        syncDrive.mListCacheManager = this.mListCacheManager.get();
        syncDrive.mFileCacheManager = this.mFileCacheManager.get();
        syncDrive.mPreferenceManager = this.mPreferenceManager.get();
        syncDrive.mHashtableWrapperProvider = this.mHashtableWrapperProvider.get();
        syncDrive.mPlayNowHandlerProvider = this.mPlayNowHandlerProvider.get();
        syncDrive.mActivityStateHandlerProvider = this.mActivityStateHandlerProvider.get();
        // Each of the three message-store fields is filled from its own qualified binding, in the
        // order call, sms, mms. Keeping these three lines aligned with the matching keys in attach
        // prevents the stores from being crossed.
        syncDrive.mCallMessageSyncStateStore = this.mCallMessageSyncStateStore.get();
        syncDrive.mSmsMessageSyncStateStore = this.mSmsMessageSyncStateStore.get();
        syncDrive.mMmsMessageSyncStateStore = this.mMmsMessageSyncStateStore.get();
        syncDrive.mMessageManagerSharedPreferences = this.mMessageManagerSharedPreferences.get();
        syncDrive.mUploadQueue = this.mUploadQueue.get();
        syncDrive.mNotificationUtils = this.mNotificationUtils.get();
        syncDrive.mDownloadQueue = this.mDownloadQueue.get();
        syncDrive.mNotificationCreator = this.mNotificationCreator.get();
        // This assigns the Provider for the non-sync RepositoryManager; SyncDrive gets a
        // RepositoryManager each time it calls that Provider.
        syncDrive.mRepositoryManagerProvider = this.mRepositoryManagerProvider.get();
        syncDrive.mToastFactory = this.mToastFactory.get();
        syncDrive.mUploadStatusUiUpdater = this.mUploadStatusUiUpdater.get();
        syncDrive.mUploadFileActionFactory = this.mUploadFileActionFactory.get();
        syncDrive.mDownloadFileActionFactory = this.mDownloadFileActionFactory.get();
        syncDrive.mUploadStatusActivityUtils = this.mUploadStatusActivityUtils.get();
        syncDrive.mWarningFactory = this.mWarningFactory.get();
        syncDrive.mThumbnailCacheManagerProvider = this.mThumbnailCacheManagerProvider.get();
        // The field name with the GS suffix takes the groupspace-qualified binding, while the
        // field on the line above takes the unqualified one.
        syncDrive.mThumbnailCacheManagerProviderGS = this.mThumbnailCacheManagerProviderGS.get();
        syncDrive.mResources = this.mResources.get();
        syncDrive.mDateHelper = this.mDateHelper.get();
        syncDrive.mPackageNameHelper = this.mPackageNameHelper.get();
        syncDrive.mApplicationSettingsMigrationHelper = this.mApplicationSettingsMigrationHelper.get();
        syncDrive.mMessageLooperThread = this.mMessageLooperThread.get();
        syncDrive.mAccountManagerUtils = this.mAccountManagerUtils.get();
        // This assigns a Provider. Because of that, PackageSignatureHelper is created only when
        // SyncDrive asks for it, not during injection; the same holds for LogOutTaskFactory two
        // lines below.
        syncDrive.mPackageSignatureHelperProvider = this.mPackageSignatureHelperProvider.get();
        syncDrive.mConverter = this.mConverter.get();
        syncDrive.mLogOutTaskFactoryProvider = this.mLogOutTaskFactoryProvider.get();
        syncDrive.mShareStateManager = this.mShareStateManager.get();
        syncDrive.mVaultDatabase = this.mVaultDatabase.get();
        syncDrive.mThumbnailRetryHash = this.mThumbnailRetryHash.get();
        syncDrive.mActivityRuntimeState = this.mActivityRuntimeState.get();
        syncDrive.mAuthenticationStorage = this.mAuthenticationStorage.get();
        syncDrive.mAuthenticationManager = this.mAuthenticationManager.get();
        syncDrive.mRepositoryHelperUtils = this.mRepositoryHelperUtils.get();
        syncDrive.mUncaughtExceptionHelper = this.mUncaughtExceptionHelper.get();
        syncDrive.mFileOutputStreamFactory = this.mFileOutputStreamFactory.get();
        syncDrive.mNabManager = this.mNabManager.get();
        syncDrive.mInstrumentationManager = this.mInstrumentationManager.get();
        // The non-sync RemoteFolderManager Provider is assigned here, in the same way as the
        // RepositoryManager Provider above.
        syncDrive.mFolderManagerProvider = this.mFolderManagerProvider.get();
        syncDrive.mNabUtil = this.mNabUtil.get();
        // The SyncDrive field names without the m prefix are written exactly as they are declared
        // on the adapter side, so renaming one of them means updating both this file and
        // SyncDrive.
        syncDrive.idleStateMonitor = this.idleStateMonitor.get();
        syncDrive.lightIdleStateMonitor = this.lightIdleStateMonitor.get();
        syncDrive.mPermissionNotification = this.mPermissionNotification.get();
        syncDrive.featureSet = this.featureSet.get();
        syncDrive.versionHandler = this.versionHandler.get();
        syncDrive.mLabConfigHelper = this.mLabConfigHelper.get();
        syncDrive.mBaseActivityUtils = this.mBaseActivityUtils.get();
        syncDrive.notificationHelper = this.notificationHelper.get();
        syncDrive.mWifiStatusProvider = this.mWifiStatusProvider.get();
        // This is the last assignment. Once it completes, all 79 SyncDrive fields that this
        // adapter covers hold values obtained from the graph, and control returns to get or to
        // whatever caller requested members injection.
        syncDrive.mNotificationFactory = this.mNotificationFactory.get();
    }
}
