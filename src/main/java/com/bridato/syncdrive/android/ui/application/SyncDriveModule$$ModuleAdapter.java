/*
 * Tells Dagger 1 what SyncDriveModule adds to an object graph: the modules it pulls in, the keys
 * that may be member-injected or fetched directly, and one provides binding per key. Dagger loads
 * this adapter by name and calls its no-argument constructor, which passes the three static arrays
 * and the module flags up to ModuleAdapter. When the graph is later assembled, getBindings
 * receives the live module instance and hands that same instance to every provides adapter it
 * creates. Keys are plain strings, so whether an injection point meets a binding depends entirely
 * on the exact text of the type name and any @Named value.
 */
package com.bridato.syncdrive.android.ui.application;

import com.minonia.android.dagger.tools.AndroidSystemModule;
import com.minonia.android.gcm.GcmLibraryModule;
import com.minonia.android.messages.MessagesLibraryModule;
import com.minonia.android.vault.playlists.VaultPlaylistsLibraryModule;
import com.minonia.android.vault.sync.VaultSyncLibraryModule;
import com.minonia.thumbnails.ThumbnailsLibraryModule;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;

/**
 * Holds no per-instance state of its own; everything it knows sits in the static arrays below and
 * in what the superclass constructor stores. Being final and tied to SyncDriveModule by its type
 * argument, it describes exactly one module class, and getBindings expects an instance of that
 * class.
 */
public final class SyncDriveModule$$ModuleAdapter extends ModuleAdapter<SyncDriveModule> {
  /**
   * Modules whose bindings join any graph that includes SyncDriveModule, so a key one of them
   * provides must not be provided again in getBindings. Because overrides is passed as false, the
   * same key here and in an included module is rejected as a duplicate rather than treated as a
   * replacement. Because the module is declared complete, any dependency of the bindings below
   * that this class does not provide is expected to come from these six modules or the modules
   * they include in turn.
   */
  private static final Class<?>[] INCLUDES = new Class<?>[] {
    AndroidSystemModule.class,
    ThumbnailsLibraryModule.class,
    GcmLibraryModule.class,
    VaultSyncLibraryModule.class,
    VaultPlaylistsLibraryModule.class,
    MessagesLibraryModule.class,
  };

  private static final String[] INJECTS = new String[] {
    "members/com.bridato.syncdrive.android.ui.application.SyncDriveApplication",
    "members/com.bridato.syncdrive.android.ui.application.SyncDrive",
    // The services SyncDrive.initialize hands to the cloud SDK.
    "members/com.minonia.android.transport.http.HttpRequest",
    "members/com.minonia.android.transport.http.HttpRequestHelper",
    "members/com.minonia.storage.DataStorage",
    "members/com.minonia.android.vault.sync.dv.VaultCache",
    "com.minonia.storage.factory.FileFactory",
    "com.minonia.storage.factory.FileInputStreamFactory",
    "members/com.bridato.syncdrive.android.ui.gui.activities.AllFilesActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ArtistViewPager",
    "members/com.bridato.syncdrive.android.ui.atp.AtpAuthActivity",
    "members/com.bridato.syncdrive.android.ui.atp.AtpAuthRetryActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.BackupActionActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.BackupOnMobileQuestionActivity",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.CardRemovalWarningActivity",
    "members/com.bridato.syncdrive.android.ui.nab.ContactCardActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ContactsViewPager",
    "members/com.bridato.syncdrive.android.ui.gui.activities.GridActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.GridListViewPager",
    "members/com.bridato.syncdrive.android.ui.gui.activities.HelpActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.PrivacyActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ItemsBackupScreenActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ListActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.MainActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.MainMenuActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.MusicViewPager",
    "members/com.bridato.syncdrive.android.ui.nab.NabSettingsActivity",
    "members/com.bridato.syncdrive.android.ui.nab.NabInviteActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.NewAlbumActivity",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.NoContentWarningActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.OneTouchUploadActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.GetContentActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.PickerGridActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.PickerSongsActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.PickerDocumentsActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.PictureViewActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.PlayNowActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.RoamingActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ReportAbusiveContentScreenActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.SongsActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.SplashConnectingActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.SplashLogoActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.UpgradeActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.UploadDownloadStatusActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.UploadMediaActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.VideoViewActivity",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningActivity",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningResultActivity",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.WarningButtonsActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.WelcomeActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.WizardActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.WizardGetStartedActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ApplicationUpgradeActivity",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.UploadMediaFragment",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ContactsListActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ToolsActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.RestoreActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.SetDefaultMessagingAppQuestionActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ShareActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.GroupsContactsListActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.BackupContactAction",
    "members/com.bridato.syncdrive.android.ui.gui.activities.BackupEmptyContactAction",
    "members/com.bridato.syncdrive.android.ui.nab.AppUpdateActivity",
    "members/com.bridato.syncdrive.android.ui.nab.TermsOfService",
    "members/com.bridato.syncdrive.android.ui.nab.TermsOfServicesDialog",
    "members/com.bridato.syncdrive.android.ui.nab.ContactSearchResultsActivity",
    "members/com.bridato.syncdrive.android.ui.nab.ContactSnapshotFoundActivity",
    "members/com.bridato.syncdrive.android.ui.nab.SettingsContactAccountActivity",
    "members/com.bridato.syncdrive.android.ui.nab.SettingsDataclassesActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ContactUploadDownloadStatusActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.WebViewActivity",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.AlertActivity",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.filedetails.DetailsActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.SearchActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.SearchActivityLocal",
    "members/com.bridato.syncdrive.android.ui.nab.PinFragment",
    "members/com.bridato.syncdrive.android.ui.nab.MsisdnFragment",
    "members/com.bridato.syncdrive.android.ui.nab.ImportCSABWelcomeFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtDataViewFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.AlbumArtHeaderFragment",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.AbsContactsViewPager",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.ContactListFragmentCursor",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.ContactsFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.DataViewFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.WebViewFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.MessageBoardFragment",
    "members/com.bridato.syncdrive.android.ui.musicplayer.MiniMusicPlayerFragment",
    "members/com.bridato.syncdrive.android.ui.musicplayer.MusicPlayerFragment",
    "members/com.bridato.syncdrive.android.ui.musicplayer.RecentlyPlayedSongsFragment",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.StorageMeterFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.UpgradeFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.WaitingForWifiFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.ToolsFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.RestoreFolderFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.RestoreScannerFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.RestoreActionFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.HomeScreenFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.ShareMetaDataFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.ShareDetailFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.CursorDataViewFragment",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.GroupListFragmentCursor",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.ShareEditContactsFragment",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.ShareEditGroupsFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.IncompatibleAppFragment",
    "members/com.bridato.syncdrive.android.ui.gui.activities.AboutActivity",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.AboutFragment",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.AppVersionFragment",
    "members/com.bridato.syncdrive.android.ui.permission.activities.PermissionActivity",
    "members/com.bridato.syncdrive.android.ui.permission.PermissionsDenyDialog",
    "members/com.bridato.syncdrive.android.ui.permission.activities.PermissionDialogActivity",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsDataclassesDialog",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsEmailDialog",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsIntervalDialog",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsNetworkDialog",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.SettingsNotificationTypeDialog",
    "members/com.bridato.syncdrive.android.ui.nab.fragments.CreateGroupDialog",
    "members/com.bridato.syncdrive.android.model.util.AlarmReceiver",
    "members/com.bridato.syncdrive.android.model.util.BootReceiver",
    "members/com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.DownloadTask$SdcardBroadcastReceiver",
    "members/com.bridato.syncdrive.android.ui.musicplayer.MusicIntentReceiver",
    "members/com.bridato.syncdrive.android.model.util.SdCardMountedReadOnlyReceiver",
    "members/com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.ServiceUnavailableHandler$AlarmReceiver",
    "members/com.bridato.syncdrive.android.ui.util.SimStateReceiver",
    "members/com.bridato.syncdrive.android.model.application.TimeChangeReceiver",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileAction$UploadBroadcastReceiver",
    "members/com.bridato.syncdrive.android.ui.receiver.LogoutReceiver",
    "members/com.bridato.syncdrive.android.ui.offline.VaultChangesBroadcastReceiver",
    "members/com.bridato.syncdrive.android.model.metrics.MetricReceiver",
    "members/com.bridato.syncdrive.android.ui.musicplayer.MusicService",
    "members/com.bridato.syncdrive.android.model.util.sync.SyncService",
    "members/com.bridato.syncdrive.android.model.transport.UploadQueue$UploadQueueService",
    "members/com.bridato.syncdrive.android.model.transport.DownloadQueue$DownloadQueueService",
    "members/com.bridato.syncdrive.android.model.util.sync.WaitForWifiService",
    "members/com.bridato.syncdrive.android.ui.util.WipeService",
    "members/com.bridato.syncdrive.android.model.util.sync.ZeroClickUploadService",
    "members/com.bridato.syncdrive.android.model.cloudshare.ShareStateUpdateService",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.CustomAlertDialog",
    "members/com.bridato.syncdrive.android.ui.debug.DebugLabConfigActivity",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.DeleteSingleFileDialog",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.factory.SelectionDialog",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.SlidingMenuFragment",
    "members/com.bridato.syncdrive.android.ui.nab.util.DataClassesLoader",
    "members/com.bridato.syncdrive.android.ui.nab.util.DevicemangementActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ProfileSettings",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ProfileDetailInformation",
    "members/com.bridato.syncdrive.android.ui.gui.activities.AddToGroupActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ProfileActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.ProfileViewActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.EnterTelephoneNumber",
    "members/com.bridato.syncdrive.android.ui.gui.activities.PinActivation",
    "members/com.bridato.syncdrive.android.ui.gui.activities.AccessCodeActivity",
    "members/com.bridato.syncdrive.android.ui.nab.EditContactCardActivity",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceListFragment",
    "members/com.bridato.syncdrive.android.ui.gui.activities.GroupspaceCreateActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.GroupspaceManageActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.GroupspaceBrowsingActivity",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.GroupspaceBrowsingFragment",
    "members/com.bridato.syncdrive.android.ui.gui.activities.GroupSpaceInviteActivity",
    "members/com.bridato.syncdrive.android.ui.gui.dialogs.groupSpace.MembersDetailsActivity",
    "members/com.bridato.syncdrive.android.ui.adapters.groupspace.GroupSpaceSearchAdapter",
    "members/com.bridato.syncdrive.android.model.util.marshmallow.IdleStateMonitor",
    "members/com.bridato.syncdrive.android.model.util.marshmallow.LightIdleStateMonitor",
    "members/com.bridato.syncdrive.android.ui.gui.activities.MigrationStatusActivity",
    "members/com.bridato.syncdrive.android.ui.gui.activities.WhatsNewActivity",
    "members/com.bridato.syncdrive.android.ui.gui.fragments.FragShareHelper",
    "members/com.bridato.syncdrive.android.model.util.sync.ParcelableBackupSession",
    "members/com.bridato.syncdrive.android.model.util.sync.RemoteBackupSession",
    "members/com.bridato.syncdrive.android.model.util.sync.BackupService",
    "members/com.bridato.syncdrive.android.model.util.sync.BatteryChargingReceiver",
    "members/com.bridato.syncdrive.android.ui.receiver.R2GReceiver",
  };

  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };

  @Override public final void getBindings(BindingsGroup map, SyncDriveModule module) {
    // Unqualified Context key: every @Inject Context without a qualifier anywhere in the graph
    // resolves to this binding, so a second unqualified Context provider in an included module
    // would be a duplicate.
    map.contributeProvidesBinding("android.content.Context", new SyncDriveModule$$ModuleAdapter$ProvideContextProvidesAdapter(module));
    // SyncDrive has two separate keys. This plain type key serves constructor and field
    // dependencies and ObjectGraph.get, while the "members/" entry for the same class in INJECTS
    // serves ObjectGraph.inject on an existing instance. Because the strings differ, the two never
    // clash.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.application.SyncDrive", new SyncDriveModule$$ModuleAdapter$ProvideSyncDriveProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.application.SyncListener", new SyncDriveModule$$ModuleAdapter$ProvideSyncListenerProvidesAdapter(module));
    // SyncListener and ErrorListener, on this line and the one above, are separate keys, each
    // backed by its own @Provides method on the shared module instance, so nothing here requires
    // the two to be the same object.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.application.ErrorListener", new SyncDriveModule$$ModuleAdapter$ProvideErrorListenerProvidesAdapter(module));
    // DefaultRepositoryManager lives in a different package from the sync and non-sync
    // RepositoryManager keys further down, so it is a different key, and injecting it never yields
    // either of those.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.application.DefaultRepositoryManager", new SyncDriveModule$$ModuleAdapter$ProvideDefaultRepositoryManagerProvidesAdapter(module));
    // The key string hard-codes the type's full package path, including the nested mm package;
    // relocating the type means this string must change with it, because matching is purely
    // textual.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.util.sync.mm.MmSyncValueMigrationListener", new SyncDriveModule$$ModuleAdapter$ProvideMmSyncValueMigrationListenerProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.application.NotificationCreator", new SyncDriveModule$$ModuleAdapter$ProvideNotificationCreatorProvidesAdapter(module));
    // The key names a type from a library package. Because all modules' bindings share one key
    // space, this binding also serves injection points inside the included library modules.
    map.contributeProvidesBinding("com.minonia.auth.AuthenticationListener", new SyncDriveModule$$ModuleAdapter$ProvideAuthenticationListenerProvidesAdapter(module));
    // Unqualified ThumbnailCacheManagerProvider; the next line binds the same type under
    // @Named("groupspace"). An injection point without a qualifier gets this one, so leaving out
    // the annotation where the groupspace variant is wanted quietly picks this instance instead.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", new SyncDriveModule$$ModuleAdapter$ProvideThumbnailCacheManagerProviderProvidesAdapter(module));
    // The adapter's name says GC while the qualifier says groupspace; only the qualifier text
    // inside the key decides which injection points this binding serves.
    map.contributeProvidesBinding("@javax.inject.Named(value=groupspace)/com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", new SyncDriveModule$$ModuleAdapter$ProvideThumbnailCacheManagerGCProviderProvidesAdapter(module));
    // Environment is a library type bound through the app module, so library code in included
    // modules that asks for it receives what this module supplies.
    map.contributeProvidesBinding("com.minonia.storage.util.Environment", new SyncDriveModule$$ModuleAdapter$ProvideEnvironmentProvidesAdapter(module));
    // This TextUtils is the app's own type under model.android.os, not the framework class with
    // the same simple name; the package keeps the keys apart, and only this one is bound here.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.android.os.TextUtils", new SyncDriveModule$$ModuleAdapter$ProvideTextUtilsProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.util.HashtableWrapper", new SyncDriveModule$$ModuleAdapter$ProvideHashtableWrapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.util.FilePathHashtableHandler", new SyncDriveModule$$ModuleAdapter$ProvideFilePathHashtableHandlerProvidesAdapter(module));
    // NabManager comes from the same library package as NabServiceFactory and INabParameter, which
    // are bound much further down under their own keys.
    map.contributeProvidesBinding("com.minonia.syncdrive.android.nab.NabManager", new SyncDriveModule$$ModuleAdapter$ProvideNabManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.appfeedback.AppFeedback", new SyncDriveModule$$ModuleAdapter$ProvideAppFeedbackProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.homescreen.engine.DataSet", new SyncDriveModule$$ModuleAdapter$ProvideDataSetProvidesAdapter(module));
    // Only a qualified FeatureSet key exists in this module, so an @Inject FeatureSet without
    // @Named("featureSet") finds no binding here.
    map.contributeProvidesBinding("@javax.inject.Named(value=featureSet)/com.bridato.syncdrive.android.model.featureset.FeatureSet", new SyncDriveModule$$ModuleAdapter$ProvideFeaturesetProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.util.Log", new SyncDriveModule$$ModuleAdapter$ProvideLogProvidesAdapter(module));
    // PreferencesEndPoint has one unqualified key, unlike the SharedPreferences bindings further
    // down, which need qualifiers because they share a type.
    map.contributeProvidesBinding("com.minonia.storage.preferences.PreferencesEndPoint", new SyncDriveModule$$ModuleAdapter$ProvidePreferencesEndPointProvidesAdapter(module));
    // ListCacheManager and FileCacheManager are distinct types, so both can stay unqualified
    // without colliding.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.manager.ListCacheManager", new SyncDriveModule$$ModuleAdapter$ProvideListCacheManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.manager.FileCacheManager", new SyncDriveModule$$ModuleAdapter$ProvideFileCacheManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.auth.AuthenticationStorage", new SyncDriveModule$$ModuleAdapter$ProvideAuthenticationStorageProvidesAdapter(module));
    // The key type here is ConfigHelper, and two lines down it is
    // AuthenticationConfigurationProvider, while the adapter class names mention other words; the
    // key alone decides matching.
    map.contributeProvidesBinding("com.minonia.auth.ConfigHelper", new SyncDriveModule$$ModuleAdapter$ProvideConfigHelperProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.thumbnails.ThumbnailConfigHelper", new SyncDriveModule$$ModuleAdapter$ProvideThumbnailConfigHelperProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.auth.AuthenticationConfigurationProvider", new SyncDriveModule$$ModuleAdapter$ProvideAtpConfigurationProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.configuration.DeviceProperties", new SyncDriveModule$$ModuleAdapter$ProvideDevicePropertiesProvidesAdapter(module));
    // LocalDataEndPoint is the first of several endpoint keys, with UserEndPoint,
    // ShareDataEndPoint and RemoteDataEndPoint following; each is a separate type, so none of them
    // needs a qualifier.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint", new SyncDriveModule$$ModuleAdapter$ProvideLocalDataEndPointProvidesAdapter(module));
    // Named String keys: two here and share_sender_id near the end. There is no bare String
    // binding, so every injected String must name its qualifier.
    map.contributeProvidesBinding("@javax.inject.Named(value=applicationDebugFile)/java.lang.String", new SyncDriveModule$$ModuleAdapter$ProvideApplicationDebugFileProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=applicationLabel)/java.lang.String", new SyncDriveModule$$ModuleAdapter$ProvideApplicationLabelProvidesAdapter(module));
    // Boolean flags are keyed by java.lang.Boolean. Dagger 1 boxes primitive types when it builds
    // keys, so a field declared @Named("quietOfflineMode") boolean resolves here as well.
    map.contributeProvidesBinding("@javax.inject.Named(value=quietOfflineMode)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideQuietOfflineModeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=refreshAuthEnabled)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideRefreshAuthEnabledProvidesAdapter(module));
    // Four flags in a row share the Boolean type; copying a line without changing its qualifier
    // would register the same key twice and be rejected as a duplicate.
    map.contributeProvidesBinding("@javax.inject.Named(value=wizardFlowEnabled)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideWizardFlowEnabledProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=reAuthenticateEndpoint)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideReAuthenticateEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.UserEndPoint", new SyncDriveModule$$ModuleAdapter$ProvideUserEndPointProvidesAdapter(module));
    // AuthenticationManager sits among several auth keys from library packages (listener, storage,
    // config helper, configuration provider); all of them are supplied by this app module rather
    // than by an included one.
    map.contributeProvidesBinding("com.minonia.auth.AuthenticationManager", new SyncDriveModule$$ModuleAdapter$ProvideAuthenticationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.workers.FileController", new SyncDriveModule$$ModuleAdapter$ProvideFileControllerProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.mappers.QueryMapper", new SyncDriveModule$$ModuleAdapter$ProvideQueryMapperProvidesAdapter(module));
    // Keyed to the messages library's Configuration type, although the adapter is named for
    // networking; only the key text matters. Several unrelated Configuration types are bound in
    // this method (the mm-configuration one next, and the gcm, vault sync and playlists ones near
    // the end); each has its own package or qualifier, so the keys stay distinct.
    map.contributeProvidesBinding("com.minonia.android.messages.Configuration", new SyncDriveModule$$ModuleAdapter$ProvideNetworkProvidesAdapter(module));
    // The qualifier value contains a hyphen and must be copied exactly into @Named at the
    // injection point; a near-miss spelling produces a key that nothing provides rather than an
    // error in the consuming class's source.
    map.contributeProvidesBinding("@javax.inject.Named(value=mm-configuration)/com.bridato.lcc.platform.Configuration", new SyncDriveModule$$ModuleAdapter$ProvideMmConfigurationProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager", new SyncDriveModule$$ModuleAdapter$ProvideUsageManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.file.manager.LocalFileManager", new SyncDriveModule$$ModuleAdapter$ProvideLocalFileManagerProvidesAdapter(module));
    // First of two named SharedPreferences keys, the other being marshmallow_permissions further
    // down; with no unqualified SharedPreferences binding here, every injection point must name
    // which store it wants.
    map.contributeProvidesBinding("@javax.inject.Named(value=mm)/android.content.SharedPreferences", new SyncDriveModule$$ModuleAdapter$ProvideMessageManagerSharedPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.cloudshare.ShareStateManager", new SyncDriveModule$$ModuleAdapter$ProvideShareStateManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.cloudshare.ShareManager", new SyncDriveModule$$ModuleAdapter$ProvideShareManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.cloudshare.api.dto.CsDtoBuilder", new SyncDriveModule$$ModuleAdapter$ProvideCsDtoBuilderProvidesAdapter(module));
    // Six Integer bindings start here, all of type java.lang.Integer and distinguished only by
    // qualifier: an import and a delete value for each of mms, sms and call. Swapping two
    // qualifier strings would fail nowhere; the consumers would simply receive each other's
    // numbers.
    map.contributeProvidesBinding("@javax.inject.Named(value=mmsDelete)/java.lang.Integer", new SyncDriveModule$$ModuleAdapter$ProvideMmsDeletePageSizeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=mmsImport)/java.lang.Integer", new SyncDriveModule$$ModuleAdapter$ProvideMmsImportPageSizeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=smsDelete)/java.lang.Integer", new SyncDriveModule$$ModuleAdapter$ProvideSmsDeletePageSizeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=smsImport)/java.lang.Integer", new SyncDriveModule$$ModuleAdapter$ProvideSmsImportPageSizeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=callDelete)/java.lang.Integer", new SyncDriveModule$$ModuleAdapter$ProvideCallDeletePageSizeProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=callImport)/java.lang.Integer", new SyncDriveModule$$ModuleAdapter$ProvideCallImportPageSizeProvidesAdapter(module));
    // HttpRequest is also in INJECTS as a "members/" key. This provides key hands out instances
    // made by the module, while the members key lets an HttpRequest built elsewhere have its
    // @Inject fields filled.
    map.contributeProvidesBinding("com.minonia.android.transport.http.HttpRequest", new SyncDriveModule$$ModuleAdapter$ProvideHttpRequestProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.transport.http.ClientConfiguration", new SyncDriveModule$$ModuleAdapter$ProvideClientConfigurationProvidesAdapter(module));
    // AuthenticationHelper is in an android.auth package, apart from the other auth types above;
    // the package is part of the key, so it collides with none of them.
    map.contributeProvidesBinding("com.minonia.android.auth.AuthenticationHelper", new SyncDriveModule$$ModuleAdapter$ProvideAuthenticationHelperProvidesAdapter(module));
    // Same pairing as HttpRequest: provided here and also listed as a "members/" key in INJECTS.
    map.contributeProvidesBinding("com.minonia.android.transport.http.HttpRequestHelper", new SyncDriveModule$$ModuleAdapter$ProvideHttpRequestHelperProvidesAdapter(module));
    // Two different NetworkStatusProvider types, one from a transport package and one from the
    // thumbnails package, are bound on this line and the next. Their keys differ by package; the
    // trailing 2 on the second adapter class only keeps its class name unique.
    map.contributeProvidesBinding("com.minonia.android.transport.NetworkStatusProvider", new SyncDriveModule$$ModuleAdapter$ProvideNetworkStatusProviderProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.thumbnails.NetworkStatusProvider", new SyncDriveModule$$ModuleAdapter$ProvideNetworkStatusProviderProvidesAdapter2(module));
    // The connection client factory and a ConnectionClient are bound under separate keys, so
    // asking for one never returns the other.
    map.contributeProvidesBinding("com.minonia.android.transport.http.ConnectionClientFactory", new SyncDriveModule$$ModuleAdapter$ProvideConnectionClientFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.transport.http.ConnectionClient", new SyncDriveModule$$ModuleAdapter$ProvideConnectionClientProvidesAdapter(module));
    // The sync and non-sync qualifiers recur for RemoteFileManager, RemoteFolderManager,
    // SearchManager, RemoteFolderManagerEx and RepositoryManager below. Each pair is one type
    // under two keys, and no pair has an unqualified key, so every injection point of these types
    // must carry one of the two qualifiers.
    map.contributeProvidesBinding("@javax.inject.Named(value=non-sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager", new SyncDriveModule$$ModuleAdapter$ProvideRemoteFileManagerProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager", new SyncDriveModule$$ModuleAdapter$ProvideRemoteFileManagerProvidesAdapter2(module));
    // Platform is bound four times, under osg and osgAndroid here and dv and dvAndroid further
    // down, and never without a qualifier.
    map.contributeProvidesBinding("@javax.inject.Named(value=osg)/com.bridato.lcc.platform.Platform", new SyncDriveModule$$ModuleAdapter$ProvideOsgPlatformProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=osgAndroid)/com.bridato.lcc.platform.Platform", new SyncDriveModule$$ModuleAdapter$ProvideOsgAndroidPlatformProvidesAdapter(module));
    // The key uses the binary name ThumbnailCacheManager$Downloader because the type is nested.
    // Here the qualifiers are non-groupspace and groupspace, whereas ThumbnailCacheManagerProvider
    // above uses no qualifier and groupspace, so an unqualified Downloader request finds no
    // binding in this method.
    map.contributeProvidesBinding("@javax.inject.Named(value=non-groupspace)/com.minonia.thumbnails.ThumbnailCacheManager$Downloader", new SyncDriveModule$$ModuleAdapter$ProvideDownloaderProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=groupspace)/com.minonia.thumbnails.ThumbnailCacheManager$Downloader", new SyncDriveModule$$ModuleAdapter$ProvideDownloaderProvidesAdapter2(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.ShareDataEndPoint", new SyncDriveModule$$ModuleAdapter$ProvideShareDataEndPointProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint", new SyncDriveModule$$ModuleAdapter$ProvideRemoteDataEndPointProvidesAdapter(module));
    // Nested listener type, keyed by its binary name with a dollar sign, the same form Dagger uses
    // when it reads the type at an injection point.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.transport.UploadQueue$OnMediaUploadListener", new SyncDriveModule$$ModuleAdapter$ProvideMediaUploadListenerProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner", new SyncDriveModule$$ModuleAdapter$ProvideLocalMediaScannerProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.transport.queueprogress.QueueProgressStorage", new SyncDriveModule$$ModuleAdapter$ProvideQueueProgressStorageProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=non-sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager", new SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager", new SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerProvidesAdapter2(module));
    // One TransferStatusActivityUtils type is bound twice, under download and upload, so each
    // injection point chooses its instance by qualifier alone.
    map.contributeProvidesBinding("@javax.inject.Named(value=download)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", new SyncDriveModule$$ModuleAdapter$ProvideTransferStatusActivityUtilsForDownloadProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=upload)/com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils", new SyncDriveModule$$ModuleAdapter$ProvideTransferStatusActivityUtilsForUploadProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager", new SyncDriveModule$$ModuleAdapter$ProvideIntentActivityManagerProvidesAdapter(module));
    // dv and dvAndroid complete the four qualified Platform keys; there is still no unqualified
    // Platform binding.
    map.contributeProvidesBinding("@javax.inject.Named(value=dv)/com.bridato.lcc.platform.Platform", new SyncDriveModule$$ModuleAdapter$ProvideDvPlatformProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=dvAndroid)/com.bridato.lcc.platform.Platform", new SyncDriveModule$$ModuleAdapter$ProvideDvAndroidPlatformProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=non-sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager", new SyncDriveModule$$ModuleAdapter$ProvideSearchManagerProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager", new SyncDriveModule$$ModuleAdapter$ProvideSearchManagerProvidesAdapter2(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=non-sync)/com.bridato.syncdrive.android.model.datalayer.api.dvext.user.RemoteFolderManagerEx", new SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerExProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=sync)/com.bridato.syncdrive.android.model.datalayer.api.dvext.user.RemoteFolderManagerEx", new SyncDriveModule$$ModuleAdapter$ProvideRemoteFolderManagerExProvidesAdapter2(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=non-sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager", new SyncDriveModule$$ModuleAdapter$ProvideRepositoryManagerProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=sync)/com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager", new SyncDriveModule$$ModuleAdapter$ProvideRepositoryManagerProvidesAdapter2(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.workers.FileDownloadController", new SyncDriveModule$$ModuleAdapter$ProvideFileDownloadControllerProvidesAdapter(module));
    // DescriptionVisitor is bound unqualified; ShareVisitor, bound later, is a separate type, so
    // one binding does not satisfy requests for the other.
    map.contributeProvidesBinding("com.minonia.containers.visitors.DescriptionVisitor", new SyncDriveModule$$ModuleAdapter$ProvideDescriptionVisitorProvidesAdapter(module));
    // Five XML parser factory keys follow; each is its own type, so they need no qualifiers and
    // cannot be confused with one another.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactory", new SyncDriveModule$$ModuleAdapter$ProvideXmlFileParserFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderListParserFactory", new SyncDriveModule$$ModuleAdapter$ProvideXmlFolderListParserFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderParserFactory", new SyncDriveModule$$ModuleAdapter$ProvideXmlFolderParserFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlContentParserFactory", new SyncDriveModule$$ModuleAdapter$ProvideXmlContentParserFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlSummaryParserFactory", new SyncDriveModule$$ModuleAdapter$ProvideXmlSummaryParserFactoryProvidesAdapter(module));
    // From here on most keys are factory types, each its own class, so none needs a qualifier;
    // adding one takes a new type name and one line here.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideStorageMeterTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.util.ToastFactory", new SyncDriveModule$$ModuleAdapter$ProvideToastFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory", new SyncDriveModule$$ModuleAdapter$ProvideErrorDisplayFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.util.LogOutTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideLogOutTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FavoriteAsyncTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideFavoriteAsyncTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory", new SyncDriveModule$$ModuleAdapter$ProvideFavoriteFileActionFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory", new SyncDriveModule$$ModuleAdapter$ProvideUploadFileActionFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory", new SyncDriveModule$$ModuleAdapter$ProvideDynamicListsPagingMechanismFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.ShareListPagingMechanismFactory", new SyncDriveModule$$ModuleAdapter$ProvideShareListPagingMechanismFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactory", new SyncDriveModule$$ModuleAdapter$ProvideShareDescriptionItemAdapterFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactory", new SyncDriveModule$$ModuleAdapter$ProvideShareResourceListPagingMechanismFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory", new SyncDriveModule$$ModuleAdapter$ProvideNewAlbumHelperFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory", new SyncDriveModule$$ModuleAdapter$ProvideDownloadFileActionFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactory", new SyncDriveModule$$ModuleAdapter$ProvideNewAlbumPlaylistActionFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory", new SyncDriveModule$$ModuleAdapter$ProvideUpdatePlaylistsAlbumsActionFactoryProvidesAdapter(module));
    // NotificationHandlerFactory and MmNotificationHandlerFactory are separate types in the same
    // handlers package, so each has its own unqualified key.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactory", new SyncDriveModule$$ModuleAdapter$ProvideNotificationHandlerFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandlerFactory", new SyncDriveModule$$ModuleAdapter$ProvideMmNotificationHandlerFactoryProvidesAdapter(module));
    // Nested RestoreTask$RestoreTaskListener keyed by binary name; it is a separate key from
    // RestoreTaskFactory further down.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask$RestoreTaskListener", new SyncDriveModule$$ModuleAdapter$ProvideRestoreTaskListenerProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlayListTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideNewPlayListTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideUpdatePlaylistsAlbumsTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory", new SyncDriveModule$$ModuleAdapter$ProvideUpdateItemInfoActionFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory", new SyncDriveModule$$ModuleAdapter$ProvideRetrieveDetailsActionFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactory", new SyncDriveModule$$ModuleAdapter$ProvideDeleteFileActionFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideAddCollectionToPlayNowTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.gui.description.local.BackgroundLocalTaskHandlerFactory", new SyncDriveModule$$ModuleAdapter$ProvideBackgroundLocalTaskHandlerFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideDownloadGlobalConfigTaskFactoryProvidesAdapter(module));
    // DescriptionItemAdapterFactory and ShareDescriptionItemAdapterFactory, bound above, are
    // different types, so requesting one never returns the other.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactory", new SyncDriveModule$$ModuleAdapter$ProvideDescriptionItemAdapterFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.cloudshare.visitors.ShareVisitor", new SyncDriveModule$$ModuleAdapter$ProvideShareVisitorProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory", new SyncDriveModule$$ModuleAdapter$ProvideDescriptionFilesVisitorFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.ShareSlidesViewAdapterFactory", new SyncDriveModule$$ModuleAdapter$ProvideShareSlidesViewAdapterFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactory", new SyncDriveModule$$ModuleAdapter$ProvideDeletePlaylistActionFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvidePlayNowTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactory", new SyncDriveModule$$ModuleAdapter$ProvideAlbumsListAdapterFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactory", new SyncDriveModule$$ModuleAdapter$ProvidePlayNowAdapterFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.views.FilesFactory", new SyncDriveModule$$ModuleAdapter$ProvideFilesFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactory", new SyncDriveModule$$ModuleAdapter$ProvideFileDetailsListAdapterFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactory", new SyncDriveModule$$ModuleAdapter$ProvideIconControlAdapterFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactory", new SyncDriveModule$$ModuleAdapter$ProvideThumbnailHelperFactoryProvidesAdapter(module));
    // FileFactory and FileInputStreamFactory, two lines down, are also plain non-members entries
    // in INJECTS, so ObjectGraph.get can return them directly; dropping either binding would leave
    // its INJECTS entry with nothing to provide it.
    map.contributeProvidesBinding("com.minonia.storage.factory.FileFactory", new SyncDriveModule$$ModuleAdapter$ProvideFileFactoryProvidesAdapter(module));
    // StatFsFactory and the stream and random-access factories nearby are storage factory keys; of
    // this group, only FileFactory and FileInputStreamFactory are also exposed through INJECTS.
    map.contributeProvidesBinding("com.minonia.storage.factory.StatFsFactory", new SyncDriveModule$$ModuleAdapter$ProvideStatFsFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.factory.FileInputStreamFactory", new SyncDriveModule$$ModuleAdapter$ProvideFileInputStreamFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.factory.FileOutputStreamFactory", new SyncDriveModule$$ModuleAdapter$ProvideFileOutputStreamFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.DeletePlaylistTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideDeletePlaylistTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.factory.RandomAccessFileFactory", new SyncDriveModule$$ModuleAdapter$ProvideRandomAccessFileFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.util.sync.SyncUtilsTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideSyncUtilsTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory", new SyncDriveModule$$ModuleAdapter$ProvideLocalCacheValidatorFactoryProvidesAdapter(module));
    // RemoteFileManagerFactory is its own unqualified key, distinct from the sync and non-sync
    // RemoteFileManager bindings above.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactory", new SyncDriveModule$$ModuleAdapter$ProvideRemoteFileManagerFactoryProvidesAdapter(module));
    // CustomFileInputStreamFactory is a different key from FileInputStreamFactory; only the latter
    // is listed in INJECTS.
    map.contributeProvidesBinding("com.minonia.storage.factory.CustomFileInputStreamFactory", new SyncDriveModule$$ModuleAdapter$ProvideCustomFileInputStreamFactoryProvidesAdapter(module));
    // DVOperationFactory and OSGOperationFactory come from the lcc packages, the same family whose
    // Platform type is bound under four qualifiers above.
    map.contributeProvidesBinding("com.bridato.lcc.dv.DVOperationFactory", new SyncDriveModule$$ModuleAdapter$ProvideDvOperationFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.lcc.osg.OSGOperationFactory", new SyncDriveModule$$ModuleAdapter$ProvideOsgOperationFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.api.dv.user.ContentManagerFactory", new SyncDriveModule$$ModuleAdapter$ProvideContentManagerFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactory", new SyncDriveModule$$ModuleAdapter$ProvideLocalFileBrowserFactoryProvidesAdapter(module));
    // Binds a JDK type with no qualifier, so every @Inject ThreadFactory anywhere in the graph
    // receives this binding; an included module offering its own unqualified ThreadFactory would
    // be a duplicate.
    map.contributeProvidesBinding("java.util.concurrent.ThreadFactory", new SyncDriveModule$$ModuleAdapter$ProvideThreadFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.factory.ObjectOutputStreamFactory", new SyncDriveModule$$ModuleAdapter$ProvideObjectOutputStreamFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.factory.ObjectInputStreamFactory", new SyncDriveModule$$ModuleAdapter$ProvideObjectInputStreamFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactory", new SyncDriveModule$$ModuleAdapter$ProvideLocalDescriptionFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.AllMediaScanTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideAllMediaScanTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MessageCountTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideMessageCountTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideRestoreTaskFactoryProvidesAdapter(module));
    // This line and the next come from adapters sharing one base name but serve different keys,
    // NabServiceFactory and INabParameter; the suffix 2 only keeps the adapter class names apart.
    map.contributeProvidesBinding("com.minonia.syncdrive.android.nab.NabServiceFactory", new SyncDriveModule$$ModuleAdapter$ProvideSyncManagerFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.syncdrive.android.nab.INabParameter", new SyncDriveModule$$ModuleAdapter$ProvideSyncManagerFactoryProvidesAdapter2(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactory", new SyncDriveModule$$ModuleAdapter$ProvideGSMemberDetailsListAdapterFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.util.MessageLooperThread", new SyncDriveModule$$ModuleAdapter$ProvideMessageLooperThreadProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactory", new SyncDriveModule$$ModuleAdapter$ProvideRestoreNotificationTaskFactoryProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.music.MusicManager", new SyncDriveModule$$ModuleAdapter$ProvideMusicManagerProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=useAttributesForRepoCreation)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideUseAttributesForRepoCreationProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.configs.Config", new SyncDriveModule$$ModuleAdapter$ProvideConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.io.StreamInputCollection", new SyncDriveModule$$ModuleAdapter$ProvideStreamInputCollectionProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.io.StreamOutputCollection", new SyncDriveModule$$ModuleAdapter$ProvideStreamOutputCollectionProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.io.StreamRandomAccessCollection", new SyncDriveModule$$ModuleAdapter$ProvideStreamRandomAccessCollectionProvidesAdapter(module));
    // Storage, HandsetStorageHandler and DataStorage are three separate keys. DataStorage is also
    // in INJECTS as a "members/" key, so a DataStorage made outside the graph can be injected too.
    map.contributeProvidesBinding("com.minonia.storage.Storage", new SyncDriveModule$$ModuleAdapter$ProvideStorageProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.HandsetStorageHandler", new SyncDriveModule$$ModuleAdapter$ProvideHandsetStorageHandlerProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.DataStorage", new SyncDriveModule$$ModuleAdapter$ProvideDataStorageProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.configuration.ExcludePathsHelper", new SyncDriveModule$$ModuleAdapter$ProvideExcludePathsHelperProvidesAdapter(module));
    // PathsConfig key from an adapter named for PathConfig; matching uses the key's type name, not
    // the adapter's.
    map.contributeProvidesBinding("com.minonia.storage.configuration.PathsConfig", new SyncDriveModule$$ModuleAdapter$ProvidePathConfigProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.storage.HandsetFileBrowser", new SyncDriveModule$$ModuleAdapter$ProvideHandsetFileBrowserProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=isDisabledCloudSharePrivateSharing)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideIsDisabledCloudSharePrivateSharingProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", new SyncDriveModule$$ModuleAdapter$ProvideInstrumentationManagerProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.containers.DetailFormatter", new SyncDriveModule$$ModuleAdapter$ProvideDetailFormatterProvidesAdapter(module));
    // ContactsWrapper and NativeContactsHelper come from the same contacts package but are
    // separate keys.
    map.contributeProvidesBinding("com.minonia.cloudshare.contacts.ContactsWrapper", new SyncDriveModule$$ModuleAdapter$ProvideContactsWrapperProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.cloudshare.contacts.NativeContactsHelper", new SyncDriveModule$$ModuleAdapter$ProvideNativeContactsHelperProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactory", new SyncDriveModule$$ModuleAdapter$ProvideRetrieveSharedPlaylistInfoActionFactoryProvidesAdapter(module));
    // Qualifiers from here on are mostly snake_case, unlike the camelCase ones above; the @Named
    // value at each injection point has to copy this exact spelling.
    map.contributeProvidesBinding("@javax.inject.Named(value=chrome_cast_support_feature)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideChromeCastSupportFeatureProvidesAdapter(module));
    // CastManager is bound whatever value the Boolean flag on the previous line holds; this method
    // does not tie the two bindings together.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.CastManager", new SyncDriveModule$$ModuleAdapter$ProvideCastManagerProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=offline_access_content_feature)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideOfflineAccessContentFeatureProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=webview_auth_feature)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideWebViewAuthFeatureFeatureProvidesAdapter(module));
    // Second named SharedPreferences key, alongside the mm one; the two stores stay apart as long
    // as each injection point carries its qualifier.
    map.contributeProvidesBinding("@javax.inject.Named(value=marshmallow_permissions)/android.content.SharedPreferences", new SyncDriveModule$$ModuleAdapter$ProvideMarshmallowPermissionSharedPreferencesProvidesAdapter(module));
    // Permissions is bound three times, under source_permissions, target_permissions and
    // common_permissions, with no unqualified key.
    map.contributeProvidesBinding("@javax.inject.Named(value=source_permissions)/com.bridato.syncdrive.android.model.permission.constants.Permissions", new SyncDriveModule$$ModuleAdapter$ProvideSourcePermissionConstantsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=target_permissions)/com.bridato.syncdrive.android.model.permission.constants.Permissions", new SyncDriveModule$$ModuleAdapter$ProvideTargetPermissionConstantsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=common_permissions)/com.bridato.syncdrive.android.model.permission.constants.Permissions", new SyncDriveModule$$ModuleAdapter$ProvidePermissionConstantsProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.permission.PermissionNotification", new SyncDriveModule$$ModuleAdapter$ProvidePermissionNotificationsProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactory", new SyncDriveModule$$ModuleAdapter$ProvideHomeAdapterFactoryProvidesAdapter(module));
    // The GroupspaceNotificationHelper key is served by an adapter named for NotificationHelper;
    // matching uses only the key.
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.cloudsdk.GroupspaceNotificationHelper", new SyncDriveModule$$ModuleAdapter$ProvideNotificationHelperProvidesAdapter(module));
    // An Account is available only under the backup-account qualifier; an unqualified Account
    // request has no binding here.
    map.contributeProvidesBinding("@javax.inject.Named(value=backup-account)/android.accounts.Account", new SyncDriveModule$$ModuleAdapter$ProvidesBackupAccountProvidesAdapter(module));
    // Boolean flags run from here to is_content_restore_feature; each needs its own qualifier
    // because they all share java.lang.Boolean.
    map.contributeProvidesBinding("@javax.inject.Named(value=suppress_connection_alerts)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideSuppressConnectionAlertsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=data_fees_popup_when_wifi_mobile_selected)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideDataFeesPopupWhenWifiMobileSelectedProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.model.analytics.adobe.AdobeAnalytics", new SyncDriveModule$$ModuleAdapter$ProvideAdobeAnalyticsProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=tablet_ui)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideTabletUiProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=enable_log_out)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideEnableLogOutProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=show_manual_upload)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideShowManualUploadProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=is_content_restore_feature)/java.lang.Boolean", new SyncDriveModule$$ModuleAdapter$ProvideIsContentRestoreFeatureProvidesAdapter(module));
    map.contributeProvidesBinding("@javax.inject.Named(value=share_sender_id)/java.lang.String", new SyncDriveModule$$ModuleAdapter$ProvideShareSenderIdProvidesAdapter(module));
    // Configuration type from the gcm package, distinct from the messages, vault sync, playlists
    // and mm-configuration platform keys elsewhere in this method.
    map.contributeProvidesBinding("com.minonia.android.gcm.Configuration", new SyncDriveModule$$ModuleAdapter$ProvideConfigurationProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.gcm.listener.GcmListener", new SyncDriveModule$$ModuleAdapter$ProvideGcmListenerProvidesAdapter(module));
    // UrlUtils, and StringUtils a few lines down, are each bound twice, once for the vault sync
    // package and once for the playlists package; the package makes the keys distinct without
    // qualifiers.
    map.contributeProvidesBinding("com.minonia.android.vault.sync.dv.util.UrlUtils", new SyncDriveModule$$ModuleAdapter$ProvideUrlUtilsProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.vault.playlists.dv.util.UrlUtils", new SyncDriveModule$$ModuleAdapter$ProvidePlaylistsUrlUtilsProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.vault.sync.VaultSyncPreferences", new SyncDriveModule$$ModuleAdapter$ProvideVaultSyncPreferencesProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.vault.sync.dv.DvOperationExecutor", new SyncDriveModule$$ModuleAdapter$ProvideDvOperationExecutorProvidesAdapter(module));
    // The vault sync and playlists Configuration types sit next to each other; each one's package
    // path is what keeps their keys apart.
    map.contributeProvidesBinding("com.minonia.android.vault.sync.dv.Configuration", new SyncDriveModule$$ModuleAdapter$ProvideVaultSyncConfigurationProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.vault.playlists.dv.Configuration", new SyncDriveModule$$ModuleAdapter$ProvidePlaylistsConfigurationProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.vault.sync.dv.util.StringUtils", new SyncDriveModule$$ModuleAdapter$ProvideStringUtilsProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.android.vault.playlists.dv.util.StringUtils", new SyncDriveModule$$ModuleAdapter$ProvidePlaylistsStringUtilsProvidesAdapter(module));
    // Keys an Android framework abstract class directly, so injection points declare only the base
    // type and never name the concrete subclass the module returns.
    map.contributeProvidesBinding("android.accounts.AbstractAccountAuthenticator", new SyncDriveModule$$ModuleAdapter$ProvideAbstractAccountAuthenticatorProvidesAdapter(module));
    map.contributeProvidesBinding("com.minonia.cloudsdk.api.CloudSDK", new SyncDriveModule$$ModuleAdapter$ProvideCloudSDKProvidesAdapter(module));
    map.contributeProvidesBinding("com.bridato.syncdrive.android.ui.util.GenreDisplayHelper", new SyncDriveModule$$ModuleAdapter$ProvideGenreDisplayHelperProvidesAdapter(module));
    // Last registration; an @Named("notification_icon_id") int resolves here through primitive
    // boxing. Placing a new binding before or after this line makes no difference to lookup.
    map.contributeProvidesBinding("@javax.inject.Named(value=notification_icon_id)/java.lang.Integer", new SyncDriveModule$$ModuleAdapter$ProvideNotificationSmallIconProvidesAdapter(module));
  }

  /**
   * Dagger 1 finds this adapter by appending $$ModuleAdapter to the module's class name and
   * creates it reflectively, so the constructor must stay public and take no arguments.
   */
  public SyncDriveModule$$ModuleAdapter() {
    // ModuleAdapter fixes the argument order: module class, injectable keys, static injections,
    // overrides, includes, complete, library. With overrides false, these bindings sit alongside
    // other modules' bindings, and a shared key is a duplicate, not a replacement. With complete
    // true, graph validation treats any dependency not met by this module and its includes as an
    // error. With library false, bindings that no injectable entry reaches are reported at
    // validation rather than tolerated.
    super(SyncDriveModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }
}
