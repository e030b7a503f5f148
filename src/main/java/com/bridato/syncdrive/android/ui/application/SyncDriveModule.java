/*
 * Wires the application's object graph for Dagger: each @Provides method tells the component how
 * to build, or which implementation to hand out for, one type, sometimes narrowed by a @Named
 * qualifier. Most methods bind an interface to an implementation that Dagger constructs itself,
 * while the rest build objects by hand from injected collaborators, boolean and string resources,
 * and fixed constants. Dependencies chain through the graph: resource flags feed the
 * authentication, device and storage objects, and the authentication manager feeds
 * AuthenticationHelper, which in turn feeds HttpRequestHelper, ConnectionClientFactory and
 * HttpRequest. @Singleton results are built once per component and shared; unscoped ones are
 * rebuilt on every injection. The only state the module itself holds is the Application and
 * SyncDrive passed to its constructor.
 */
package com.bridato.syncdrive.android.ui.application;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.bridato.lcc.dv.DVOperationFactory;
import com.bridato.lcc.osg.OSGOperationFactory;
import com.bridato.lcc.platform.Platform;
import com.bridato.lcc.platform.android.AndroidPlatformFactory;
import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.analytics.adobe.AdobeAnalytics;
import com.bridato.syncdrive.android.model.android.os.TextUtils;
import com.bridato.syncdrive.android.model.appfeedback.AppFeedback;
import com.bridato.syncdrive.android.model.application.DefaultRepositoryManager;
import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.application.NotificationCreator;
import com.bridato.syncdrive.android.model.application.SyncListener;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.auth.AuthenticationUIControllerImpl;
import com.bridato.syncdrive.android.model.cloudsdk.GroupspaceNotificationHelper;
import com.bridato.syncdrive.android.model.cloudshare.ShareDtoBuilder;
import com.bridato.syncdrive.android.model.cloudshare.ShareStateUpdateService;
import com.bridato.syncdrive.android.model.configuration.ApiConfigHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.configuration.Client;
import com.bridato.syncdrive.android.model.configuration.DebugProperties;
import com.bridato.syncdrive.android.model.configuration.LabConfigHelper;
import com.bridato.syncdrive.android.model.configuration.PathsConfigHelper;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.ContentManagerFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.ContentManagerFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactory;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFileManagerFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RemoteFolderManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.RepositoryManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.SearchManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.UsageManager;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.RemoteFolderManagerImpl;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.RepositoryManagerImpl;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.SearchManagerImpl;
import com.bridato.syncdrive.android.model.datalayer.api.dv.user.impl.UsageManagerImpl;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.RemoteFolderManagerEx;
import com.bridato.syncdrive.android.model.datalayer.api.dvext.user.impl.RemoteFolderManagerExImpl;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlContentParserFactory;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlContentParserFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactory;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFileParserFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderListParserFactory;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderListParserFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderParserFactory;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlFolderParserFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlSummaryParserFactory;
import com.bridato.syncdrive.android.model.datalayer.api.parsers.xml.XmlSummaryParserFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.LocalDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.RemoteDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.ShareDataEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.UserEndPoint;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalDataEndPointImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.LocalFileBrowserFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.RemoteDataEndPointImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.ShareDataEndPointImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.impl.UserEndPointImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.AllMediaScanTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.AllMediaScanTaskFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.DeletePlaylistTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.DeletePlaylistTaskFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FavoriteAsyncTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.FavoriteAsyncTaskFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MessageCountTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.MessageCountTaskFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlayListTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.NewPlayListTaskFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.RestoreNotificationTaskFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.StorageMeterTaskFactoryImpl;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactory;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.UpdatePlaylistsAlbumsTaskFactoryImpl;
import com.bridato.syncdrive.android.model.featureset.FeatureSet;
import com.bridato.syncdrive.android.model.gcm.GcmConfigurationImpl;
import com.bridato.syncdrive.android.model.gui.description.local.BackgroundLocalTaskHandlerFactory;
import com.bridato.syncdrive.android.model.gui.description.local.BackgroundLocalTaskHandlerFactoryImpl;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactory;
import com.bridato.syncdrive.android.model.gui.description.local.LocalDescriptionFactoryImpl;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScanner;
import com.bridato.syncdrive.android.model.gui.description.local.LocalMediaScannerImpl;
import com.bridato.syncdrive.android.model.gui.nativeintegration.IntentActivityManager;
import com.bridato.syncdrive.android.model.gui.nativeintegration.OfflineModeManager;
import com.bridato.syncdrive.android.model.homescreen.engine.DataSet;
import com.bridato.syncdrive.android.model.homescreen.engine.DefaultDataSet;
import com.bridato.syncdrive.android.model.manager.FileCacheManager;
import com.bridato.syncdrive.android.model.manager.FileCacheManagerImpl;
import com.bridato.syncdrive.android.model.manager.ListCacheManager;
import com.bridato.syncdrive.android.model.manager.ListCacheManagerImpl;
import com.bridato.syncdrive.android.model.mappers.QueryMapper;
import com.bridato.syncdrive.android.model.mappers.QueryMapperImpl;
import com.bridato.syncdrive.android.model.mm.MmConfiguration;
import com.bridato.syncdrive.android.model.nab.model.NabBatteryGlue;
import com.bridato.syncdrive.android.model.osg.OsgConfiguration;
import com.bridato.syncdrive.android.model.permission.PermissionNotification;
import com.bridato.syncdrive.android.model.permission.constants.CommonPermissions;
import com.bridato.syncdrive.android.model.permission.constants.Permissions;
import com.bridato.syncdrive.android.model.permission.constants.SourcePermissions;
import com.bridato.syncdrive.android.model.permission.constants.TargetPermissions;
import com.bridato.syncdrive.android.model.thumbnails.DownloaderGroupspaceImpl;
import com.bridato.syncdrive.android.model.thumbnails.DownloaderImpl;
import com.bridato.syncdrive.android.model.transport.UploadQueue.OnMediaUploadListener;
import com.bridato.syncdrive.android.model.util.Converter;
import com.bridato.syncdrive.android.model.util.DetailFormatterImpl;
import com.bridato.syncdrive.android.model.util.FilePathHashtableHandler;
import com.bridato.syncdrive.android.model.util.FilePathHashtableHandlerImpl;
import com.bridato.syncdrive.android.model.util.GenericExceptionHelper;
import com.bridato.syncdrive.android.model.util.HashtableWrapper;
import com.bridato.syncdrive.android.model.util.HashtableWrapperImpl;
import com.bridato.syncdrive.android.model.util.MessageLooperThread;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.ToastFactoryImpl;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.model.util.listeners.BatteryState;
import com.bridato.syncdrive.android.model.util.sync.SyncUtilsTaskFactory;
import com.bridato.syncdrive.android.model.util.sync.SyncUtilsTaskFactoryImpl;
import com.bridato.syncdrive.android.model.util.sync.VaultSyncPreferencesImpl;
import com.bridato.syncdrive.android.model.util.sync.dv.AccountAuthenticatorImpl;
import com.bridato.syncdrive.android.model.util.sync.dv.DvConfiguration;
import com.bridato.syncdrive.android.model.util.sync.dv.DvOperationExecutorImpl;
import com.bridato.syncdrive.android.model.util.sync.dv.RemoteFileManagerSyncImpl;
import com.bridato.syncdrive.android.model.util.sync.dv.RemoteFolderManagerExSyncImpl;
import com.bridato.syncdrive.android.model.util.sync.dv.RemoteFolderManagerSyncImpl;
import com.bridato.syncdrive.android.model.util.sync.dv.RepositoryManagerSyncImpl;
import com.bridato.syncdrive.android.model.util.sync.dv.SearchManagerSyncImpl;
import com.bridato.syncdrive.android.model.util.sync.dv.VaultPlaylistsConfiguration;
import com.bridato.syncdrive.android.model.util.sync.dv.VaultSyncConfiguration;
import com.bridato.syncdrive.android.model.util.sync.mm.MessagesConfiguration;
import com.bridato.syncdrive.android.model.util.sync.mm.MmSyncValueMigrationListener;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactoryImpl;
import com.bridato.syncdrive.android.model.workers.FileController;
import com.bridato.syncdrive.android.model.workers.FileControllerImpl;
import com.bridato.syncdrive.android.model.workers.FileDownloadController;
import com.bridato.syncdrive.android.model.workers.FileDownloadControllerImpl;
import com.bridato.syncdrive.android.ui.R;
import com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.AlbumsListAdapterFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.DescriptionItemAdapterFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.adapters.DynamicListsPagingMechanismFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.FileDetailsListAdapterFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.GSMemberDetailsListAdapterFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.IconControlAdapterFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.PlayNowAdapterFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.ShareDescriptionItemAdapterFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.ShareListPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.adapters.ShareListPagingMechanismFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactory;
import com.bridato.syncdrive.android.ui.adapters.ShareResourceListPagingMechanismFactoryImpl;
import com.bridato.syncdrive.android.ui.adapters.ShareSlidesViewAdapterFactory;
import com.bridato.syncdrive.android.ui.adapters.ShareSlidesViewAdapterFactoryImpl;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactory;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.AddCollectionToPlayNowTaskFactoryImpl;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTask.RestoreTaskListener;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTaskFactory;
import com.bridato.syncdrive.android.ui.datalayer.gui.endpoints.tasks.RestoreTaskFactoryImpl;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactoryImpl;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionVisitorImpl;
import com.bridato.syncdrive.android.ui.description.visitor.ShareVisitorImpl;
import com.bridato.syncdrive.android.ui.features.FeatureSetImpl;
import com.bridato.syncdrive.android.ui.gcm.GcmListenerImpl;
import com.bridato.syncdrive.android.ui.gui.activities.DownloadStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.TransferStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.activities.UploadStatusActivityUtils;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeleteFileActionFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DeletePlaylistActionFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.DownloadFileActionFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.FavoriteFileActionFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.NewAlbumPlaylistActionFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveDetailsActionFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.RetrieveSharedPlaylistInfoActionFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdatePlaylistsAlbumsActionFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UploadFileActionFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandlerFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.MmNotificationHandlerFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.NotificationHandlerFactoryImpl;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.handlers.RestoreTaskListenerImpl;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactoryImpl;
import com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactory;
import com.bridato.syncdrive.android.ui.homescreen.HomeAdapterFactoryImpl;
import com.bridato.syncdrive.android.ui.music.MusicManager;
import com.bridato.syncdrive.android.ui.music.MusicManagerImpl;
import com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactory;
import com.bridato.syncdrive.android.ui.nab.util.DownloadGlobalConfigTaskFactoryImpl;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactory;
import com.bridato.syncdrive.android.ui.nab.util.ErrorDisplayFactoryImpl;
import com.bridato.syncdrive.android.ui.nativeintegration.IntentActivityManagerImpl;
import com.bridato.syncdrive.android.ui.permission.PermissionNotificationsImpl;
import com.bridato.syncdrive.android.ui.providers.thumbnails.ThumbnailCacheManagerProviderImpl;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.CastManager;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.CastManagerImpl;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.NullCastManagerImpl;
import com.bridato.syncdrive.android.ui.util.GenreDisplayHelper;
import com.bridato.syncdrive.android.ui.util.GenreDisplayHelperImpl;
import com.bridato.syncdrive.android.ui.util.LogOutTaskFactory;
import com.bridato.syncdrive.android.ui.util.LogOutTaskFactoryImpl;
import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactory;
import com.bridato.syncdrive.android.ui.util.NewAlbumHelperFactoryImpl;
import com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactory;
import com.bridato.syncdrive.android.ui.util.ThumbnailHelperFactoryImpl;
import com.bridato.syncdrive.android.ui.util.groupspacehelper.GroupspaceNotificationHelperImpl;
import com.minonia.android.appfeedback.io.providers.LocalStorageProvider;
import com.minonia.android.auth.AuthenticationHelper;
import com.minonia.android.gcm.listener.GcmListener;
import com.minonia.android.instrumentation.DataCollectorImplementation;
import com.minonia.android.instrumentation.countly.CountlyConfiguration;
import com.minonia.android.instrumentation.countly.CountlyImplementation;
import com.minonia.android.transport.NetworkStatusProvider;
import com.minonia.android.transport.http.ClientConfiguration;
import com.minonia.android.transport.http.ConnectionClient;
import com.minonia.android.transport.http.ConnectionClientFactory;
import com.minonia.android.transport.http.ConnectionClientFactoryImpl;
import com.minonia.android.transport.http.HttpRequest;
import com.minonia.android.transport.http.HttpRequestHelper;
import com.minonia.android.transport.queueprogress.QueueProgressStorage;
import com.minonia.android.transport.queueprogress.QueueProgressStorageImpl;
import com.minonia.android.vault.sync.AccountManagerUtils;
import com.minonia.android.vault.sync.VaultSyncPreferences;
import com.minonia.android.vault.sync.dv.DvOperationExecutor;
import com.minonia.android.vault.sync.dv.util.StringUtils;
import com.minonia.android.vault.sync.dv.util.UrlUtils;
import com.minonia.auth.AuthenticationConfigurationProvider;
import com.minonia.auth.AuthenticationListener;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.auth.ConfigHelper;
import com.minonia.auth.atp.AtpPlatform;
import com.minonia.auth.cloudsdk.AtpAuthenticationManagerImpl;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudsdk.api.CloudSDKException;
import com.minonia.cloudsdk.api.IPDPreferences;
import com.minonia.cloudshare.NetworkInfoIntentProvider;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.cloudshare.api.db.dao.CsDaoOperation;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.contacts.ContactsWrapper;
import com.minonia.cloudshare.contacts.NativeContactsHelper;
import com.minonia.cloudshare.visitors.ShareVisitor;
import com.minonia.configs.Config;
import com.minonia.containers.DetailFormatter;
import com.minonia.containers.visitors.DescriptionVisitor;
import com.minonia.storage.DataStorage;
import com.minonia.storage.HandsetFileBrowser;
import com.minonia.storage.HandsetStorageHandler;
import com.minonia.storage.Storage;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.storage.configuration.DevicePropertiesImpl;
import com.minonia.storage.configuration.ExcludePathsHelper;
import com.minonia.storage.configuration.PathsConfig;
import com.minonia.storage.factory.CustomFileInputStreamFactory;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.factory.FileInputStreamFactory;
import com.minonia.storage.factory.FileOutputStreamFactory;
import com.minonia.storage.factory.ObjectInputStreamFactory;
import com.minonia.storage.factory.ObjectOutputStreamFactory;
import com.minonia.storage.factory.RandomAccessFileFactory;
import com.minonia.storage.factory.StatFsFactory;
import com.minonia.storage.factory.impl.CustomFileInputStreamFactoryImpl;
import com.minonia.storage.factory.impl.FileFactoryImpl;
import com.minonia.storage.factory.impl.FileInputStreamFactoryImpl;
import com.minonia.storage.factory.impl.FileOutputStreamFactoryImpl;
import com.minonia.storage.factory.impl.ObjectInputStreamFactoryImpl;
import com.minonia.storage.factory.impl.ObjectOutputStreamFactoryImpl;
import com.minonia.storage.factory.impl.RandomAccessFileFactoryImpl;
import com.minonia.storage.factory.impl.StatFsFactoryImpl;
import com.minonia.storage.file.manager.LocalFileManager;
import com.minonia.storage.file.manager.LocalFileManagerImpl;
import com.minonia.storage.io.StreamInputCollection;
import com.minonia.storage.io.StreamOutputCollection;
import com.minonia.storage.io.StreamRandomAccessCollection;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.storage.preferences.PreferencesEndPointImpl;
import com.minonia.storage.util.Environment;
import com.minonia.syncdrive.android.nab.AuthListener;
import com.minonia.syncdrive.android.nab.INabParameter;
import com.minonia.syncdrive.android.nab.NabManager;
import com.minonia.syncdrive.android.nab.NabServiceFactory;
import com.minonia.syncdrive.android.nab.vox.NabServiceFactoryImpl;
import com.minonia.thumbnails.ThumbnailCacheManager;
import com.minonia.thumbnails.ThumbnailCacheManagerFactory;
import com.minonia.thumbnails.ThumbnailConfigHelper;
import com.minonia.util.Log;
import com.minonia.util.LogImpl;

import dagger.Module;
import dagger.Provides;

import java.io.InputStream;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.inject.Named;
import javax.inject.Provider;
import javax.inject.Singleton;

import ly.count.android.api.Countly;

@Module
public class SyncDriveModule {

    /**
     * One object backs seven bindings below: SyncDrive, SyncListener, ErrorListener,
     * DefaultRepositoryManager, MmSyncValueMigrationListener, NotificationCreator and
     * AuthenticationListener. Because every one of them returns this same field, all seven share
     * one instance and its state, whatever the scope of the requesting class.
     */
    private final SyncDrive syncDrive;
    /**
     * Returned as the Context binding and also read directly for string resources, the two named
     * SharedPreferences files and the dv Android platform, so each of these sees the
     * application-wide context.
     */
    private final Application application;

    /**
     * Both references are kept exactly as given; a null one only shows up later, when a provider
     * that returns or reads it is first called.
     */
    public SyncDriveModule(Application application, SyncDrive syncDrive) {
        this.application = application;
        this.syncDrive = syncDrive;
    }

    /**
     * Every Context injected through this component is the Application, so singletons that keep a
     * Context hold the Application rather than a shorter-lived context.
     */
    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    SyncDrive provideSyncDrive() {
        return syncDrive;
    }

    /**
     * Returning syncDrive here compiles only because SyncDrive implements SyncListener; the same
     * holds for the five interface bindings that follow.
     */
    @Provides
    @Singleton
    SyncListener provideSyncListener() {
        return syncDrive;
    }

    @Provides
    @Singleton
    ErrorListener provideErrorListener() {
        return syncDrive;
    }

    @Provides
    @Singleton
    DefaultRepositoryManager provideDefaultRepositoryManager() {
        return syncDrive;
    }

    @Provides
    @Singleton
    MmSyncValueMigrationListener provideMmSyncValueMigrationListener() {
        return syncDrive;
    }

    @Provides
    @Singleton
    NotificationCreator provideNotificationCreator() {
        return syncDrive;
    }

    /**
     * Authentication callbacks land on SyncDrive, because provideAuthenticationManager receives
     * this binding as its listener.
     */
    @Provides
    @Singleton
    AuthenticationListener provideAuthenticationListener() {
        return syncDrive;
    }

    @Provides
    @Singleton
    ThumbnailCacheManagerProvider provideThumbnailCacheManagerProvider(ThumbnailCacheManagerFactory f, @Named("non-groupspace") ThumbnailCacheManager.Downloader d) {
        return new ThumbnailCacheManagerProviderImpl(f, d);
    }

    /**
     * A singleton separate from the unqualified provider: the same factory, but the groupspace
     * downloader, so the two providers never hand the same downloader to the factory.
     */
    @Provides
    @Singleton
    @Named("groupspace")
    ThumbnailCacheManagerProvider provideThumbnailCacheManagerGCProvider(ThumbnailCacheManagerFactory f, @Named("groupspace") ThumbnailCacheManager.Downloader d) {
        return new ThumbnailCacheManagerProviderImpl(f, d);
    }

    /**
     * Plain instance with no dependencies; one Environment is shared by DeviceProperties and
     * HandsetStorageHandler.
     */
    @Provides
    @Singleton
    Environment provideEnvironment(){
        return new Environment();
    }

    /**
     * The project's own TextUtils, distinct from android.text.TextUtils, which the instrumentation
     * provider calls by its full name to avoid the clash.
     */
    @Provides
    @Singleton
    TextUtils provideTextUtils(){
        return new TextUtils();
    }

    @Provides
    @Singleton
    HashtableWrapper provideHashtableWrapper(Provider<HashtableWrapperImpl> provider) {
        return provider.get();
    }

    /**
     * Same Provider-then-cache pattern as the hashtable wrapper: get() is called once and the
     * FilePathHashtableHandlerImpl is shared.
     */
    @Provides
    @Singleton
    FilePathHashtableHandler provideFilePathHashtableHandler(Provider<FilePathHashtableHandlerImpl> provider) {
        return provider.get();
    }

    /**
     * Builds NabManager by hand because it needs an AuthListener and a NabBatteryGlue that exist
     * only as adapters made here. The authentication manager parameter is final so the anonymous
     * listener can capture it.
     */
    @Provides
    @Singleton
    NabManager provideNabManager(Context context, Log log, NabServiceFactory nabServiceFactory,
            final AuthenticationManager am, BatteryState b, INabParameter p) {
        // Adapts AuthenticationManager to the AuthListener interface so NabManager can ask about
        // authentication state on each call rather than receive a fixed value.
        AuthListener l = new AuthListener() {
            // Short-circuits on a null manager and returns false without calling it; otherwise it
            // reports the manager's current state at the moment of the call.
            public boolean isAuthenticated() {
                return am != null && am.isAuthenticated();
            }

            // With a null manager it returns false immediately instead of blocking; otherwise it
            // waits as the manager does and may throw InterruptedException.
            public boolean waitForAuth() throws InterruptedException {
                return am != null && am.waitForAuth();
            }

            // Exposes the raw manager typed as Object; it can be null, and callers must cast it
            // back to use it.
            public Object getAuthenticationManager() { return am; }
        };
        // The BatteryState is wrapped in NabBatteryGlue before it reaches NabManager; the
        // parameter p is the Client instance, because the INabParameter binding below returns the
        // client.
        return new NabManager(context, log, nabServiceFactory, l, new NabBatteryGlue(b), p);
    }

    /**
     * Configures, starts and returns the feedback engine in one step, so every injector gets an
     * AppFeedback that is already running.
     */
    @Provides
    @Singleton
    AppFeedback provideAppFeedback(Context context, Log log) {
        AppFeedback appFeedback = new AppFeedback(log, context);
        // The raw configuration resource is opened as a stream here and handed to initEngine.
        InputStream confParams = context.getResources().openRawResource(com.bridato.syncdrive.android.ui.R.raw.app_feedback_config);
        // initEngine must run before startEngine; the engine gets its configuration stream, null,
        // the value 5 and a LocalStorageProvider built from the same context and log.
        appFeedback.initEngine(confParams, null, 5, new LocalStorageProvider(context, log));
        appFeedback.startEngine();
        // dismissPrompt(true) is called after startEngine, on the engine that is already running.
        appFeedback.dismissPrompt(true);
        return appFeedback;
    }

    /**
     * The three home-screen flags are read from boolean resources once, when the singleton is
     * first built, so later resource changes do not reach this DataSet.
     */
    @Provides
    @Singleton
    DataSet provideDataSet(Resources resources) {
        final DefaultDataSet dataSet = new DefaultDataSet();
        dataSet.setPrimaryFlag(resources.getBoolean(R.bool.home_primary_flag));
        dataSet.setSecondaryFlag(resources.getBoolean(R.bool.home_secondary_flag));
        dataSet.setTertiaryFlag(resources.getBoolean(R.bool.home_tertiary_flag));
        return dataSet;
    }

    @Provides
    @Singleton
    @Named("featureSet")
    FeatureSet provideFeatureset(FeatureSetImpl featureSetImpl) {
        return featureSetImpl;
    }

    /**
     * One LogImpl shared by every class that logs through this component.
     */
    @Provides
    @Singleton
    Log provideLog(Context context) {
        LogImpl log = new LogImpl();
        return log;
    }

    /**
     * The SharedPreferences-backed endpoint uses the "applicationLabel" string as its name, so
     * renaming that string resource moves stored preferences to a different file.
     */
    @Provides
    @Singleton
    PreferencesEndPoint providePreferencesEndPoint(Context context, @Named("applicationLabel") String prefs) {
        return new PreferencesEndPointImpl(context, prefs);
    }

    @Provides
    @Singleton
    ListCacheManager provideListCacheManager(ListCacheManagerImpl listCacheManager) {
        return listCacheManager;
    }

    @Provides
    @Singleton
    FileCacheManager provideFileCacheManager(FileCacheManagerImpl fileCacheManager) {
        return fileCacheManager;
    }

    /**
     * Receives the same "refreshAuthEnabled" flag as the authentication manager, so storage and
     * manager agree on whether refresh tokens are in play.
     */
    @Provides
    @Singleton
    AuthenticationStorage provideAuthenticationStorage(Context context, Log log, @Named("refreshAuthEnabled") boolean refreshAuthEnabled) {
        return new AuthenticationStorage(context, log, refreshAuthEnabled);
    }

    /**
     * Each of the two singleton bindings built from ApiConfigHelper caches the instance it
     * received; they hold the same object only if ApiConfigHelper is itself scoped.
     */
    @Provides
    @Singleton
    ConfigHelper provideConfigHelperProvider(ApiConfigHelper apiConfigHelper) {
        return apiConfigHelper;
    }

    /**
     * ApiConfigHelper also serves as the thumbnail configuration, so one object answers both
     * authentication and thumbnail configuration queries.
     */
    @Provides
    @Singleton
    ThumbnailConfigHelper provideThumbnailConfigHelperProvider(ApiConfigHelper apiConfigHelper) {
        return apiConfigHelper;
    }

    /**
     * The application name is read from Client on every call rather than copied once, so the
     * provider always reports the client's current name.
     */
    @Provides
    @Singleton
    AuthenticationConfigurationProvider provideAtpConfigurationProvider(final Client client,
            ApiConfigManager apiConfigManager) {
        return new AuthenticationConfigurationProvider() {
            @Override
            public String getApplicationName() {
                return client.getName();
            }
        };
    }

    /**
     * Built by hand because DevicePropertiesImpl needs the raw screenLayout bits from
     * Configuration and the "tablet_ui" flag rather than injectable objects.
     */
    @Provides
    @Singleton
    DeviceProperties provideDeviceProperties(Context context, Log log, Environment environment, StatFsFactory statFsFactory,
                                             Configuration configuration, @Named("tablet_ui") boolean supportTabletUI) {
        // Only configuration.screenLayout is passed on, and it is read once, when the singleton is
        // built.
        return new DevicePropertiesImpl(context, log, environment, statFsFactory, configuration.screenLayout, supportTabletUI);
    }

    @Provides
    @Singleton
    LocalDataEndPoint provideLocalDataEndPoint(LocalDataEndPointImpl impl) {
        return impl;
    }

    /**
     * The debug file name comes from a string resource and is read once for the component.
     */
    @Named("applicationDebugFile")
    @Singleton
    @Provides
    String provideApplicationDebugFile() {
        return application.getString(com.bridato.syncdrive.android.ui.R.string.application_debug_file);
    }

    /**
     * This label also names the preferences file opened by providePreferencesEndPoint.
     */
    @Named("applicationLabel")
    @Singleton
    @Provides
    String provideApplicationLabel() {
        return application.getString(com.bridato.syncdrive.android.ui.R.string.application_label);
    }

    /**
     * Boolean resource flags are read once and cached for the component's life; changing the
     * resource needs a new component to take effect.
     */
    @Named("quietOfflineMode")
    @Singleton
    @Provides
    boolean provideQuietOfflineMode(Resources res) {
        return res.getBoolean(com.bridato.syncdrive.android.ui.R.bool.quiet_offline_mode);
    }

    /**
     * Shared by AuthenticationStorage and AuthenticationManager, so both read the same value.
     */
    @Named("refreshAuthEnabled")
    @Singleton
    @Provides
    boolean provideRefreshAuthEnabled(Resources res) {
        return res.getBoolean(com.bridato.syncdrive.android.ui.R.bool.refresh_auth_enabled);
    }

    @Named("wizardFlowEnabled")
    @Singleton
    @Provides
    boolean provideWizardFlowEnabled(Resources res) {
        return res.getBoolean(com.bridato.syncdrive.android.ui.R.bool.wizard_flow_enabled);
    }

    @Named("reAuthenticateEndpoint")
    @Singleton
    @Provides
    boolean provideReAuthenticateEndpoint(Resources res) {
        return res.getBoolean(com.bridato.syncdrive.android.ui.R.bool.re_authenticate_endpoint);
    }

    /**
     * Unscoped: each injection point receives whatever Dagger builds for UserEndPointImpl, which
     * is a fresh object unless that class is scoped itself.
     */
    @Provides
    UserEndPoint provideUserEndPoint(UserEndPointImpl impl) {
        return impl;
    }

    /**
     * The manager is an AtpAuthenticationManagerImpl whose listener is the AuthenticationListener
     * binding, which returns syncDrive, so authentication events reach SyncDrive.
     */
    @Provides
    @Singleton
    AuthenticationManager provideAuthenticationManager(Log log, ConfigHelper configHelper, AuthenticationListener authenticationListener,
                                                       WifiStatusProvider wifiStatusProvider, AuthenticationStorage authStorage, AuthenticationUIControllerImpl authenticationUIController,
                                                       @Named("refreshAuthEnabled") boolean refreshAuthEnabled) {
        // The arguments passed are the log, config helper, listener, storage, UI controller and
        // refresh flag, in that order.
        return new AtpAuthenticationManagerImpl(log, configHelper,
                authenticationListener, authStorage,
                authenticationUIController, refreshAuthEnabled);
    }

    @Provides
    @Singleton
    FileController provideFileController(FileControllerImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    QueryMapper provideQueryMapper(QueryMapperImpl queryMapperImpl) {
        return queryMapperImpl;
    }

    /**
     * Binds the minonia messages Configuration to MessagesConfiguration; the full name keeps it
     * apart from android.content.res.Configuration, which DeviceProperties uses.
     */
    @Provides
    @Singleton
    com.minonia.android.messages.Configuration provideNetwork(MessagesConfiguration configuration) {
        return configuration;
    }

    /**
     * Qualified "mm-configuration" because com.bridato.lcc.platform.Configuration is an
     * unqualified type that other configurations may also implement.
     */
    @Named("mm-configuration")
    @Provides
    @Singleton
    com.bridato.lcc.platform.Configuration provideMmConfiguration(MmConfiguration configuration) {
        return configuration;
    }

    @Provides
    @Singleton
    UsageManager provideUsageManager(UsageManagerImpl usageManager) {
        return usageManager;
    }

    /**
     * Unscoped, so each injection builds a new LocalFileManagerImpl; the storage, stream factories
     * and log it receives are singletons, so the instances share state through them.
     */
    @Provides
    LocalFileManager provideLocalFileManager(Log log, Storage storage, DataStorage dataStorage,
                                             FileOutputStreamFactory fileOutputStreamFactory, RandomAccessFileFactory randomAccessFileFactory,
                                             @Named("api-level") int apiLevel) {
        // The flag is true only for API level 8 and below: an "api-level" of 8 gives true, while 9
        // or anything higher gives false.
        boolean canWriteFileExplicitly = apiLevel <= 8;
        return new LocalFileManagerImpl(log, storage, dataStorage, fileOutputStreamFactory,
                randomAccessFileFactory, canWriteFileExplicitly);
    }

    /**
     * A private preferences file named "messageManager" under the "mm" qualifier; MODE_PRIVATE
     * means only this app can read or write it.
     */
    @Provides
    @Named("mm")
    @Singleton
    SharedPreferences provideMessageManagerSharedPreferences() {
        return application.getSharedPreferences("messageManager", Context.MODE_PRIVATE);
    }

    /**
     * The captured ApiConfigManager parameter is final only so the anonymous class could use it;
     * the manager gets both an intent provider and a ready-made intent aimed at
     * ShareStateUpdateService.
     */
    @Provides
    @Singleton
    ShareStateManager provideShareStateManager(Log log, Context context, DataStorage dataStorage, PreferencesEndPoint preferencesEndPoint, FileFactory fileFactory, final ApiConfigManager apiConfigManager) {
        NetworkInfoIntentProvider networkInfoIntentProvider = new NetworkInfoIntentProvider() {
            @Override
            public Intent getNetworkInfoIntent(Context context) {
                return new Intent(context, ShareStateUpdateService.class);
            }
        };
        // The separate Intent passed last is created once, here, with the injected application
        // context.
        return new ShareStateManager(log, context, dataStorage, preferencesEndPoint, fileFactory, networkInfoIntentProvider, new Intent(context, ShareStateUpdateService.class));
    }

    /**
     * ShareManager needs a ServiceBuilderProvider that can only be built here, because it reads
     * from ApiConfigManager and Client on demand.
     */
    @Provides
    @Singleton
    ShareManager provideShareManager(Log log, Context context, AuthenticationManager authenticationManager, ShareStateManager shareStateManager, AuthenticationConfigurationProvider  authenticationConfigurationProvider, final ApiConfigManager apiConfigManager, HttpRequestHelper httpRequestHelper, ShareDtoBuilder shareDtoBuilder, DetailFormatter detailFormatter, final Client client) {
        // The base URL and client version are read on each call instead of being captured once, so
        // a change to the selected share server is visible the next time getBaseUrl is called.
        ShareManager.ServiceBuilderProvider serviceBuilderProvider = new ShareManager.ServiceBuilderProvider() {
            @Override
            public String getBaseUrl() {
                return apiConfigManager.getSelectedShareServer();
            }

            @Override
            public String getClientVersion() {
                return client.getVersion();
            }
        };
        // A new CsDaoOperation is built for this ShareManager from the same context and log rather
        // than taken from the graph.
        return new ShareManager(log, context, authenticationManager, shareStateManager, authenticationConfigurationProvider, serviceBuilderProvider, httpRequestHelper, shareDtoBuilder, new CsDaoOperation(context, log), detailFormatter);
    }

    /**
     * ShareDtoBuilder also serves as CsDtoBuilder; the same singleton question applies as for
     * ApiConfigHelper: the two share one object only if ShareDtoBuilder is itself scoped.
     */
    @Provides
    @Singleton
    CsDtoBuilder provideCsDtoBuilder(ShareDtoBuilder shareDtoBuilder) {
        return shareDtoBuilder;
    }

    /**
     * Page-size bindings are unscoped, so each injection asks ApiConfigManager again and picks up
     * its value at that moment; the six qualifiers keep the Integer values for MMS, SMS and calls,
     * for delete and for import, apart.
     */
    @Provides
    @Named("mmsDelete")
    Integer provideMmsDeletePageSize(ApiConfigManager apiConfigManager){
        return apiConfigManager.getMmsDeletePageSize();
    }

    @Provides
    @Named("mmsImport")
    Integer provideMmsImportPageSize(ApiConfigManager apiConfigManager){
        return apiConfigManager.getMmsImportPageSize();
    }

    @Provides
    @Named("smsDelete")
    Integer provideSmsDeletePageSize(ApiConfigManager apiConfigManager){
        return apiConfigManager.getSmsDeletePageSize();
    }

    @Provides
    @Named("smsImport")
    Integer provideSmsImportPageSize(ApiConfigManager apiConfigManager){
        return apiConfigManager.getSmsImportPageSize();
    }

    @Provides
    @Named("callDelete")
    Integer provideCallDeletePageSize(ApiConfigManager apiConfigManager){
        return apiConfigManager.getCallDeletePageSize();
    }

    @Provides
    @Named("callImport")
    Integer provideCallImportPageSize(ApiConfigManager apiConfigManager){
        return apiConfigManager.getCallImportPageSize();
    }

    /**
     * Built by hand because HttpRequest takes fixed constants next to its collaborators. It calls
     * createConnectionClient itself instead of using the ConnectionClient binding, and the debug
     * flag comes from the static DebugProperties.isDebugEnabled(false).
     */
    @Provides
    @Singleton
    HttpRequest provideHttpRequest(Log log, ConnectionClientFactory connectionClientFactory, ClientConfiguration clientConfiguration, NetworkStatusProvider networkStatusProvider, AuthenticationHelper authenticationHelper, DebugProperties debugProperties){
        // The trailing arguments (false, the debug flag, 443, 30000, 1000, 7 and the header name
        // "X-Vault-Response-Transformation") are fixed here; changing them changes every request
        // made through this singleton.
        return new HttpRequest(log, connectionClientFactory.createConnectionClient(), networkStatusProvider, clientConfiguration, authenticationHelper, false, DebugProperties.isDebugEnabled(false), 443, 30000, 1000, 7, "X-Vault-Response-Transformation");
    }

    /**
     * The client configuration is an instance of the nested type SyncDriveModule$5, built from
     * this module, the client and the log.
     */
    @Provides
    @Singleton
    ClientConfiguration provideClientConfiguration(Log log, Client client){
        return new SyncDriveModule$5(this, client, log);
    }

    /**
     * Adapts AuthenticationManager to the transport's AuthenticationHelper; every method delegates
     * at call time, so tokens and headers always come from the manager's current state.
     */
    @Provides
    @Singleton
    AuthenticationHelper provideAuthenticationHelper(final AuthenticationManager authenticationManager){
        return new AuthenticationHelper() {
            @Override
            public String getAuthenticationToken() {
                // Reads the primary token on each call, so a refreshed token is picked up at once;
                // it assumes a primary token exists whenever a request asks for one.
                return authenticationManager.getPrimaryToken().getSecretToken();
            }

            @Override
            public String getXvlHeader(String s){
                // Passes the argument straight to the manager, which builds the header value.
                return authenticationManager.getXvlHeader(s);
            }

            @Override
            public boolean isAuthRetryPermitted() {
                // Always true, so the transport is never told that an authentication retry is
                // forbidden.
                return true;
            }

            @Override
            public boolean waitForAuth() throws InterruptedException {
                // Blocks as long as the manager's waitForAuth does and passes its
                // InterruptedException up.
                return authenticationManager.waitForAuth();
            }

        };
    }

    /**
     * HttpRequestHelper is built from the AuthenticationHelper above, which ties request helpers
     * to the authentication manager's token.
     */
    @Provides
    @Singleton
    HttpRequestHelper provideHttpRequestHelper(Log log, AuthenticationHelper authenticationHelper){
        return new HttpRequestHelper(log, authenticationHelper);
    }

    /**
     * Answers offline and Wi-Fi questions by asking OfflineModeManager and WifiStatusProvider at
     * each call, so the transport always sees the current network state.
     */
    @Provides
    @Singleton
    NetworkStatusProvider provideNetworkStatusProvider(final OfflineModeManager offlineModeManager, final WifiStatusProvider wifiStatusProvider){
        return new NetworkStatusProvider(){
            @Override
            public boolean isInOfflineMode() {
                return offlineModeManager.isOffline();
            }

            @Override
            public boolean isWifiConnected() {
                return wifiStatusProvider.isWifiConnected();
            }
        };
    }

    /**
     * A second, smaller network-status type for the thumbnail library; it only reports offline
     * mode and uses the same OfflineModeManager, so both views of offline state agree.
     */
    @Provides
    @Singleton
    com.minonia.thumbnails.NetworkStatusProvider provideNetworkStatusProvider(final OfflineModeManager offlineModeManager){
        return new com.minonia.thumbnails.NetworkStatusProvider(){
            @Override
            public boolean isInOfflineMode() {
                return offlineModeManager.isOffline();
            }
        };
    }

    /**
     * The factory receives the debug flag from the static isDebugEnabled(false) and the fixed
     * value 30000; every client it creates shares the network-status provider and request helper.
     */
    @Provides
    @Singleton
    ConnectionClientFactory provideConnectionClientFactory(Log log, NetworkStatusProvider networkStatusProvider, HttpRequestHelper httpRequestHelper, DebugProperties debugProperties){
        return new ConnectionClientFactoryImpl(log, networkStatusProvider, httpRequestHelper, DebugProperties.isDebugEnabled(false), 30000);
    }

    /**
     * The one shared ConnectionClient for classes that inject it; HttpRequest does not use this
     * binding, since it calls the factory itself.
     */
    @Provides
    @Singleton
    ConnectionClient provideConnectionClient(ConnectionClientFactory connectionClientFactory){
        return connectionClientFactory.createConnectionClient();
    }

    /**
     * Unscoped, so createFactory's create runs on every injection; the third argument comes from a
     * boolean resource, while the other three are fixed at null, true and false.
     */
    @Named("non-sync")
    @Provides
    RemoteFileManager provideRemoteFileManager(Resources resources, RemoteFileManagerFactory remoteFileManagerFactory) {
        return remoteFileManagerFactory.create(null, true, resources.getBoolean(R.bool.remote_file_manager_option), false);
    }

    /**
     * The "sync" variant is the separate synchronous implementation; callers choose between the
     * two only through the qualifier.
     */
    @Named("sync")
    @Provides
    RemoteFileManager provideRemoteFileManager(RemoteFileManagerSyncImpl remoteFileManagerSyncImpl) {
        return remoteFileManagerSyncImpl;
    }

    /**
     * Singleton that wraps the "osgAndroid" platform in an AtpPlatform, adding the authentication
     * configuration provider on top.
     */
    @Named("osg")
    @Singleton
    @Provides
    Platform provideOsgPlatform(@Named("osgAndroid") Platform platform, Log log, AuthenticationConfigurationProvider configProvider) {
        return new AtpPlatform(log, platform, configProvider);
    }

    /**
     * The OSG Android platform is created from the injected Context and OsgConfiguration and
     * cached once per component.
     */
    @Named("osgAndroid")
    @Singleton
    @Provides
    Platform provideOsgAndroidPlatform(Context context, OsgConfiguration configuration){
        return AndroidPlatformFactory.createPlatform(context, configuration);
    }

    /**
     * Two Downloader bindings share this method name; the qualifier decides which implementation a
     * thumbnail provider receives.
     */
    @Named("non-groupspace")
    @Provides
    @Singleton
    ThumbnailCacheManager.Downloader provideDownloader(DownloaderImpl downloader){
        return downloader;
    }

    @Named("groupspace")
    @Provides
    @Singleton
    ThumbnailCacheManager.Downloader provideDownloader(DownloaderGroupspaceImpl downloader){
        return downloader;
    }

    /**
     * Unscoped: each screen that injects ShareDataEndPoint gets whatever Dagger builds for
     * ShareDataEndPointImpl at that moment.
     */
    @Provides
    ShareDataEndPoint provideShareDataEndPoint(ShareDataEndPointImpl impl) {
        return impl;
    }

    @Provides
    RemoteDataEndPoint provideRemoteDataEndPoint(RemoteDataEndPointImpl impl) {
        return impl;
    }

    /**
     * Takes the LocalMediaScanner singleton, so the upload listener and the media scanner are one
     * and the same object; upload callbacks act on the scanner's state.
     */
    @Provides
    @Singleton
    OnMediaUploadListener provideMediaUploadListener(LocalMediaScanner impl) {
        return impl;
    }

    @Provides
    @Singleton
    LocalMediaScanner provideLocalMediaScanner(Provider<LocalMediaScannerImpl> provider) {
        return provider.get();
    }

    /**
     * Upload and download queue progress is kept by one QueueProgressStorageImpl, which receives
     * the context first and the log second.
     */
    @Provides
    @Singleton
    QueueProgressStorage provideQueueProgressStorage(Log log, Context context) {
        return new QueueProgressStorageImpl(context, log);
    }

    /**
     * Each of the four remote manager types has a "non-sync" and a "sync" binding; the two are
     * unscoped, so scoping depends only on the implementation classes.
     */
    @Named("non-sync")
    @Provides
    RemoteFolderManager provideRemoteFolderManager(RemoteFolderManagerImpl impl){
        return  impl;
    }

    @Named("sync")
    @Provides
    RemoteFolderManager provideRemoteFolderManager(RemoteFolderManagerSyncImpl impl){
        return  impl;
    }

    /**
     * Named "download" so the upload and download activity helpers, which share the
     * TransferStatusActivityUtils type, never swap; each is created once through its Provider.
     */
    @Named("download")
    @Singleton
    @Provides
    TransferStatusActivityUtils provideTransferStatusActivityUtilsForDownload(Provider<DownloadStatusActivityUtils> downloadStatusActivityUtilsProvider) {
        return downloadStatusActivityUtilsProvider.get();
    }

    /**
     * Same pattern as the download helper, with the UploadStatusActivityUtils implementation under
     * the "upload" qualifier.
     */
    @Named("upload")
    @Singleton
    @Provides
    TransferStatusActivityUtils provideTransferStatusActivityUtilsForUpload(Provider<UploadStatusActivityUtils> uploadStatusActivityUtilsProvider) {
        return uploadStatusActivityUtilsProvider.get();
    }

    @Provides
    @Singleton
    IntentActivityManager provideIntentActivityManager(IntentActivityManagerImpl impl){
        return impl;
    }

    /**
     * Unscoped, unlike the OSG platform: each injection builds a new AtpPlatform around a
     * "dvAndroid" platform obtained for that injection.
     */
    @Named("dv")
    @Provides
    Platform provideDvPlatform(@Named("dvAndroid") Platform platform, Log log, AuthenticationConfigurationProvider configProvider){
        return new AtpPlatform(log, platform, configProvider);
    }

    /**
     * Uses the application field directly rather than an injected Context; both refer to the same
     * Application because provideContext returns it.
     */
    @Named("dvAndroid")
    @Provides
    Platform provideDvAndroidPlatform(DvConfiguration configuration){
        return AndroidPlatformFactory.createPlatform(application, configuration);
    }

    /**
     * "non-sync" and "sync" search managers are separate implementations; the choice rests on the
     * injecting class's qualifier.
     */
    @Named("non-sync")
    @Provides
    SearchManager provideSearchManager(SearchManagerImpl searchManagerImpl){
        return searchManagerImpl;
    }

    @Named("sync")
    @Provides
    SearchManager provideSearchManager(SearchManagerSyncImpl searchManagerSyncImpl){
        return searchManagerSyncImpl;
    }

    @Named("non-sync")
    @Provides
    RemoteFolderManagerEx provideRemoteFolderManagerEx(RemoteFolderManagerExImpl remoteFolderManagerExImpl){
        return remoteFolderManagerExImpl;
    }

    @Named("sync")
    @Provides
    RemoteFolderManagerEx provideRemoteFolderManagerEx(RemoteFolderManagerExSyncImpl remoteFolderManagerExSyncImpl){
        return remoteFolderManagerExSyncImpl;
    }

    /**
     * The repository manager pair follows the same rule as the other remote managers: the
     * qualifier picks the implementation.
     */
    @Named("non-sync")
    @Provides
    RepositoryManager provideRepositoryManager(RepositoryManagerImpl repositoryManagerImpl){
        return repositoryManagerImpl;
    }

    @Named("sync")
    @Provides
    RepositoryManager provideRepositoryManager(RepositoryManagerSyncImpl repositoryManagerSyncImpl){
        return repositoryManagerSyncImpl;
    }

    @Provides
    FileDownloadController provideFileDownloadController(FileDownloadControllerImpl impl) {
        return impl;
    }

    /**
     * Unscoped, so each injection receives what Dagger builds for DescriptionVisitorImpl, with no
     * sharing forced here.
     */
    @Provides
    DescriptionVisitor provideDescriptionVisitor(DescriptionVisitorImpl impl){
        return impl;
    }

    /**
     * The five XML parser factories are bound as singletons, so every parse request reuses the
     * same factory objects.
     */
    @Provides
    @Singleton
    XmlFileParserFactory provideXmlFileParserFactory(XmlFileParserFactoryImpl factory) {
        return factory;
    }

    @Provides
    @Singleton
    XmlFolderListParserFactory provideXmlFolderListParserFactory(XmlFolderListParserFactoryImpl factory) {
        return factory;
    }

    @Provides
    @Singleton
    XmlFolderParserFactory provideXmlFolderParserFactory(XmlFolderParserFactoryImpl factory) {
        return factory;
    }

    @Provides
    @Singleton
    XmlContentParserFactory provideXmlContentParserFactory(XmlContentParserFactoryImpl factory) {
        return factory;
    }

    @Provides
    @Singleton
    XmlSummaryParserFactory provideXmlSummaryParserFactory(XmlSummaryParserFactoryImpl factory) {
        return factory;
    }

    @Provides
    @Singleton
    StorageMeterTaskFactory provideStorageMeterTaskFactory(StorageMeterTaskFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    ToastFactory provideToastFactory(ToastFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    ErrorDisplayFactory provideErrorDisplayFactory(ErrorDisplayFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    LogOutTaskFactory provideLogOutTaskFactory(LogOutTaskFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    FavoriteAsyncTaskFactory provideFavoriteAsyncTaskFactory(FavoriteAsyncTaskFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    FavoriteFileActionFactory provideFavoriteFileActionFactory(FavoriteFileActionFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    UploadFileActionFactory provideUploadFileActionFactory(UploadFileActionFactoryImpl impl) {
        return impl;
    }

    /**
     * The paging mechanism factories for dynamic lists, share lists and share resources are three
     * separate singletons, so their configuration is never mixed.
     */
    @Provides
    @Singleton
    DynamicListsPagingMechanismFactory provideDynamicListsPagingMechanismFactory(DynamicListsPagingMechanismFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    ShareListPagingMechanismFactory provideShareListPagingMechanismFactory(ShareListPagingMechanismFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    ShareDescriptionItemAdapterFactory provideShareDescriptionItemAdapterFactory(ShareDescriptionItemAdapterFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    ShareResourceListPagingMechanismFactory provideShareResourceListPagingMechanismFactory(ShareResourceListPagingMechanismFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    NewAlbumHelperFactory provideNewAlbumHelperFactory(NewAlbumHelperFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    DownloadFileActionFactory provideDownloadFileActionFactory(DownloadFileActionFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    NewAlbumPlaylistActionFactory provideNewAlbumPlaylistActionFactory(NewAlbumPlaylistActionFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    UpdatePlaylistsAlbumsActionFactory provideUpdatePlaylistsAlbumsActionFactory(UpdatePlaylistsAlbumsActionFactoryImpl impl) {
        return impl;
    }

    /**
     * The notification handler factories for the messages feature and for file actions are
     * separate singletons with separate implementations.
     */
    @Provides
    @Singleton
    NotificationHandlerFactory provideNotificationHandlerFactory(NotificationHandlerFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    MmNotificationHandlerFactory provideMmNotificationHandlerFactory(MmNotificationHandlerFactoryImpl impl) {
        return impl;
    }

    /**
     * RestoreTaskListener resolves to one RestoreTaskListenerImpl for the whole component, so
     * every restore task reports to the same listener.
     */
    @Provides
    @Singleton
    RestoreTaskListener provideRestoreTaskListener(RestoreTaskListenerImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    NewPlayListTaskFactory provideNewPlayListTaskFactory(NewPlayListTaskFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    UpdatePlaylistsAlbumsTaskFactory provideUpdatePlaylistsAlbumsTaskFactory(UpdatePlaylistsAlbumsTaskFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    UpdateItemInfoActionFactory provideUpdateItemInfoActionFactory(UpdateItemInfoActionFactoryImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    RetrieveDetailsActionFactory provideRetrieveDetailsActionFactory(RetrieveDetailsActionFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    DeleteFileActionFactory provideDeleteFileActionFactory(DeleteFileActionFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    AddCollectionToPlayNowTaskFactory provideAddCollectionToPlayNowTaskFactory(AddCollectionToPlayNowTaskFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    BackgroundLocalTaskHandlerFactory provideBackgroundLocalTaskHandlerFactory(BackgroundLocalTaskHandlerFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    DownloadGlobalConfigTaskFactory provideDownloadGlobalConfigTaskFactory(DownloadGlobalConfigTaskFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    DescriptionItemAdapterFactory provideDescriptionItemAdapterFactory(DescriptionItemAdapterFactoryImpl impl){
        return impl;
    }

    /**
     * Unscoped, unlike the description files visitor factory below, so each injection receives a
     * new ShareVisitor graph.
     */
    @Provides
    ShareVisitor provideShareVisitor(ShareVisitorImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    DescriptionFilesVisitorFactory provideDescriptionFilesVisitorFactory(DescriptionFilesVisitorFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    ShareSlidesViewAdapterFactory provideShareSlidesViewAdapterFactory(ShareSlidesViewAdapterFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    DeletePlaylistActionFactory provideDeletePlaylistActionFactory(DeletePlaylistActionFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    PlayNowTaskFactory providePlayNowTaskFactory(PlayNowTaskFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    AlbumsListAdapterFactory provideAlbumsListAdapterFactory(AlbumsListAdapterFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    PlayNowAdapterFactory providePlayNowAdapterFactory(PlayNowAdapterFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    FilesFactory provideFilesFactory(FilesFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    FileDetailsListAdapterFactory provideFileDetailsListAdapterFactory(FileDetailsListAdapterFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    IconControlAdapterFactory provideIconControlAdapterFactory(IconControlAdapterFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    ThumbnailHelperFactory provideThumbnailHelperFactory(ThumbnailHelperFactoryImpl impl){
        return impl;
    }

    /**
     * File and StatFs factories have no dependencies and are created once; DeviceProperties,
     * HandsetStorageHandler and DataStorage all share them.
     */
    @Provides
    @Singleton
    FileFactory provideFileFactory(){
        return new FileFactoryImpl();
    }

    @Provides
    @Singleton
    StatFsFactory provideStatFsFactory(){
        return new StatFsFactoryImpl();
    }

    @Provides
    @Singleton
    FileInputStreamFactory provideFileInputStreamFactory(){
        return new FileInputStreamFactoryImpl();
    }

    /**
     * The output stream factory is tied to the shared StreamOutputCollection, the same one given
     * to ObjectOutputStreamFactory, so both record into one collection.
     */
    @Provides
    @Singleton
    FileOutputStreamFactory provideFileOutputStreamFactory(StreamOutputCollection streamOutputCollection){
        return new FileOutputStreamFactoryImpl(streamOutputCollection);
    }

    @Provides
    @Singleton
    DeletePlaylistTaskFactory provideDeletePlaylistTaskFactory(DeletePlaylistTaskFactoryImpl impl){
        return impl;
    }

    /**
     * Random-access files use their own StreamRandomAccessCollection, separate from the input and
     * output collections.
     */
    @Provides
    @Singleton
    RandomAccessFileFactory provideRandomAccessFileFactory(StreamRandomAccessCollection streamRandomAccessCollection){
        return new RandomAccessFileFactoryImpl(streamRandomAccessCollection);
    }

    @Provides
    @Singleton
    SyncUtilsTaskFactory provideSyncUtilsTaskFactory(SyncUtilsTaskFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    LocalCacheValidatorFactory provideLocalCacheValidatorFactory(LocalCacheValidatorFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    RemoteFileManagerFactory provideRemoteFileManagerFactory(RemoteFileManagerFactoryImpl impl){
        return impl;
    }

    /**
     * Shares the StreamInputCollection singleton with ObjectInputStreamFactory, so custom file
     * inputs and object inputs are tracked together.
     */
    @Provides
    @Singleton
    CustomFileInputStreamFactory provideCustomFileInputStreamFactory(StreamInputCollection streamInputCollection){
        return new CustomFileInputStreamFactoryImpl(streamInputCollection);
    }

    /**
     * As a singleton, this factory is built once and keeps the single "dv" platform it receives,
     * even though the "dv" binding itself is unscoped; both trailing arguments are null.
     */
    @Provides
    @Singleton
    DVOperationFactory provideDvOperationFactory(@Named("dv")Platform platform, DvConfiguration configuration){
        return new DVOperationFactory(platform, configuration, null, null);
    }

    /**
     * Built from the singleton "osg" platform and the OsgConfiguration, with the same two null
     * trailing arguments as the DV factory.
     */
    @Provides
    @Singleton
    OSGOperationFactory provideOsgOperationFactory(@Named("osg") Platform platform, OsgConfiguration configuration){
        return new OSGOperationFactory(platform, configuration, null, null);
    }

    @Provides
    @Singleton
    ContentManagerFactory provideContentManagerFactory(ContentManagerFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    LocalFileBrowserFactory provideLocalFileBrowserFactory(LocalFileBrowserFactoryImpl impl){
        return impl;
    }
    /**
     * Executors.defaultThreadFactory creates non-daemon threads at normal priority in the calling
     * thread's group; one factory instance is shared across the component.
     */
    @Provides
    @Singleton
    ThreadFactory provideThreadFactory() {
        return Executors.defaultThreadFactory();
    }

    /**
     * Object streams reuse the same output and input collections as the plain file stream
     * factories, so one collection covers both kinds of stream.
     */
    @Provides
    @Singleton
    ObjectOutputStreamFactory provideObjectOutputStreamFactory(StreamOutputCollection streamOutputCollection){
        return new ObjectOutputStreamFactoryImpl(streamOutputCollection);
    }

    @Provides
    @Singleton
    ObjectInputStreamFactory provideObjectInputStreamFactory(StreamInputCollection streamInputCollection){
        return new ObjectInputStreamFactoryImpl(streamInputCollection);
    }

    @Provides
    @Singleton
    LocalDescriptionFactory provideLocalDescriptionFactory(LocalDescriptionFactoryImpl localDescriptionFactoryImpl){
        return localDescriptionFactoryImpl;
    }

    @Provides
    @Singleton
    AllMediaScanTaskFactory provideAllMediaScanTaskFactory(AllMediaScanTaskFactoryImpl allMediaScanTaskFactoryImpl){
        return allMediaScanTaskFactoryImpl;
    }

    @Provides
    @Singleton
    MessageCountTaskFactory provideMessageCountTaskFactory(MessageCountTaskFactoryImpl messageCountTaskFactoryImpl){
        return messageCountTaskFactoryImpl;
    }

    @Provides
    @Singleton
    RestoreTaskFactory provideRestoreTaskFactory(RestoreTaskFactoryImpl restoreTaskFactoryImpl){
        return restoreTaskFactoryImpl;
    }

    @Provides
    @Singleton
    NabServiceFactory provideSyncManagerFactory(Provider<NabServiceFactoryImpl> nabServiceFactoryImplProvider){
        return nabServiceFactoryImplProvider.get();
    }

    /**
     * Client doubles as INabParameter, which is what NabManager receives as its last argument.
     */
    @Provides
    @Singleton
    INabParameter provideSyncManagerFactory(Client client){
        return client;
    }

    @Provides
    @Singleton
    GSMemberDetailsListAdapterFactory provideGSMemberDetailsListAdapterFactory(GSMemberDetailsListAdapterFactoryImpl factoryImpl){
        return factoryImpl;
    }

    /**
     * A single MessageLooperThread built with the shared log is handed to every class that injects
     * it.
     */
    @Provides
    @Singleton
    MessageLooperThread provideMessageLooperThread(Log log){
        return new MessageLooperThread(log);
    }

    @Provides
    @Singleton
    RestoreNotificationTaskFactory provideRestoreNotificationTaskFactory(RestoreNotificationTaskFactoryImpl impl){
        return impl;
    }

    @Provides
    @Singleton
    MusicManager provideMusicManager(Resources res, Provider<MusicManagerImpl> musicManagerProvider){
        return  musicManagerProvider.get();
    }

    @Provides
    @Named("useAttributesForRepoCreation")
    @Singleton
    boolean provideUseAttributesForRepoCreation(Resources res){
        return res.getBoolean(R.bool.use_attributes_for_repo_creation);
    }

    /**
     * Unscoped, so each injection gets a new Config holding the fixed values "client_credentials",
     * 168L and 20480L together with the shared log.
     */
    @Provides
    Config provideConfig(Log log){
        return new Config(log, "client_credentials", 168L, 20480L);
    }

    /**
     * The three stream collections are singletons, so every stream factory that uses a collection
     * shares it with the others of its kind.
     */
    @Provides
    @Singleton
    StreamInputCollection provideStreamInputCollection() {
        return new StreamInputCollection();
    }

    @Provides
    @Singleton
    StreamOutputCollection provideStreamOutputCollection() {
        return new StreamOutputCollection();
    }

    @Provides
    @Singleton
    StreamRandomAccessCollection provideStreamRandomAccessCollection() {
        return new StreamRandomAccessCollection();
    }

    /**
     * Storage wraps the handset storage handler; DataStorage, ExcludePathsHelper and
     * HandsetFileBrowser all build on this one instance.
     */
    @Provides
    @Singleton
    Storage provideStorage(Log log, HandsetStorageHandler handsetStorageHandler) {
        return new Storage(log, handsetStorageHandler);
    }

    /**
     * The storage option comes from a boolean resource read once, together with the shared
     * FileFactory and Environment.
     */
    @Provides
    @Singleton
    HandsetStorageHandler provideHandsetStorageHandler(Log log, Context context, Resources res, FileFactory fileFactory, Environment environment) {
        return new HandsetStorageHandler(log, context, res.getBoolean(R.bool.handset_storage_option), fileFactory, environment);
    }

    /**
     * Several parameters are final although nothing captures them; the three fixed strings
     * "clientconfig", "carrier" and "sncconfig" are passed after the stream factories.
     */
    @Provides
    @Singleton
    DataStorage provideDataStorage(Log log, Storage storage, StatFsFactory statFsFactory, final FileFactory fileFactory, final FileOutputStreamFactory fileOutputStreamFactory, CustomFileInputStreamFactory customFileInputStreamFactory, final Context context) {
        return new DataStorage(log, context, storage, statFsFactory, fileFactory, fileOutputStreamFactory, customFileInputStreamFactory, "clientconfig", "carrier", "sncconfig");
    }

    /**
     * The exclude-path helper and the file browser both depend on the same Storage and DataStorage
     * singletons.
     */
    @Provides
    @Singleton
    ExcludePathsHelper provideExcludePathsHelper(Log log, Storage storage, DataStorage dataStorage) {
        return new ExcludePathsHelper(log, storage, dataStorage);
    }

    @Provides
    @Singleton
    PathsConfig providePathConfig(PathsConfigHelper pathsConfigHelper) {
        return pathsConfigHelper;
    }

    /**
     * Unscoped, so every injection builds a new HandsetFileBrowser over the shared storage, paths
     * configuration and exclude helper.
     */
    @Provides
    HandsetFileBrowser provideHandsetFileBrowser(Log log, Storage storage, DataStorage dataStorage, PathsConfig pathsConfig, ExcludePathsHelper excludePathsHelper, FileFactory fileFactory) {
        return new HandsetFileBrowser(log, storage, dataStorage, pathsConfig, excludePathsHelper, fileFactory);
    }

    @Provides
    @Named("isDisabledCloudSharePrivateSharing")
    @Singleton
    boolean provideIsDisabledCloudSharePrivateSharing(Resources resources) {
        return resources.getBoolean(R.bool.is_disabled_cloud_share_private_sharing);
    }

    /**
     * Picks the instrumentation back end from the lab configuration: a non-empty Countly key
     * selects Countly, otherwise the data collector implementation is used. The user id and
     * crash-reporting flag are then set in both cases.
     */
    @Provides
    @Singleton
    InstrumentationManager provideInstrumentationManager(Log log, LabConfigHelper labConfigHelper,
                                              Resources resources, AuthenticationManager authenticationManager,
                                              AuthenticationStorage authenticationStorage, Context context) {
        InstrumentationManager instrumentationManager = new InstrumentationManager(log);
        String countlyKey = labConfigHelper.getCountlyKey();
        // Uses android.text.TextUtils by its full name because the imported TextUtils is the
        // project's own class; isEmpty treats both null and "" as empty.
        if (!android.text.TextUtils.isEmpty(countlyKey)) {
            instrumentationManager.setDelegate(new CountlyImplementation());
            // Turning on Countly logging is wrapped so that any exception from the shared Countly
            // instance is ignored and setup goes on.
            try {
                Countly.sharedInstance().setLoggingEnabled(resources.getBoolean(R.bool.countly_option));
            } catch (Exception e){
                // a failure here does not stop instrumentation setup
            }
            // configure and the GenericExceptionHelper registration run only in the Countly
            // branch; with the data collector neither call happens.
            instrumentationManager.configure(new CountlyConfiguration(context, countlyKey), log);
            GenericExceptionHelper.setInstrumentationManager(instrumentationManager);
        } else {
            instrumentationManager.setDelegate(new DataCollectorImplementation());
        }
        // The user id is set only when the authentication manager reports a non-empty one; the
        // value assigned is the one read from AuthenticationStorage.
        if (!android.text.TextUtils.isEmpty(authenticationManager.getUserId())) {
            instrumentationManager.setUserId(authenticationStorage.getUserId());
        }
        // Crash reporting is on only when both resource flags are true; for example enabled true
        // with supported false gives false.
        instrumentationManager.setCrashlyticsEnabled(
                resources.getBoolean(R.bool.crashlytics_enabled) && resources.getBoolean(R.bool.crashlytics_supported));
        return instrumentationManager;
    }

    /**
     * One DetailFormatterImpl is shared, including by ShareManager, which receives it as a
     * constructor argument.
     */
    @Provides
    @Singleton
    DetailFormatter provideDetailFormatter(DetailFormatterImpl impl) {
        return impl;
    }

    @Provides
    @Singleton
    ContactsWrapper provideContactsWrapper(Log log) {
        return new ContactsWrapper(log);
    }

    /**
     * The native contacts helper is built over the single ContactsWrapper, so both share one
     * wrapper and its state.
     */
    @Provides
    @Singleton
    NativeContactsHelper provideNativeContactsHelper(Log log, ContactsWrapper contactsWrapper) {
        return new NativeContactsHelper(log, contactsWrapper);
    }

    @Provides
    @Singleton
    RetrieveSharedPlaylistInfoActionFactory provideRetrieveSharedPlaylistInfoActionFactory(RetrieveSharedPlaylistInfoActionFactoryImpl impl) {
        return impl;
    }

    /**
     * Decides below whether the real cast manager is created; read once from a boolean resource.
     */
    @Provides
    @Named("chrome_cast_support_feature")
    @Singleton
    boolean provideChromeCastSupportFeature(Resources res) {
        return res.getBoolean(R.bool.chrome_cast_support_feature);
    }

    /**
     * Returns a working CastManagerImpl only when the feature flag is set; otherwise a
     * NullCastManagerImpl is returned, so callers never need to test for null.
     */
    @Provides
    @Singleton
    CastManager provideCastManager(Log log, Context context
            , @Named("chrome_cast_support_feature") boolean isChromeCastSupported) {
        CastManager instance;
        if (isChromeCastSupported) {
            // initialize must run before getInstance, which returns the instance it set up; the
            // namespace is "urn:x-cast:" plus the package name, so a package a.b yields
            // urn:x-cast:a.b.
            VideoCastManager
                    .initialize(context, "CC1AD845", null,
                  String.format("urn:x-cast:%s", context.getPackageName()))
                    .setVolumeStep(0.05)
                    .enableFeatures(31);
            // The instance is read after the chained configuration calls have run, so the manager
            // receives it with the volume step and features already applied.
            VideoCastManager videoCastManager = VideoCastManager.getInstance();
            instance = new CastManagerImpl(log, videoCastManager);
        } else {
            // The null implementation keeps the VideoCastManager library uninitialized when the
            // feature is off.
            instance = new NullCastManagerImpl();
        }
        return instance;
    }

    @Provides
    @Named("offline_access_content_feature")
    @Singleton
    boolean provideOfflineAccessContentFeature(Resources resources) {
        return resources.getBoolean(R.bool.offline_access_content_feature);
    }

    @Provides
    @Named("webview_auth_feature")
    @Singleton
    boolean provideWebViewAuthFeatureFeature(Resources resources) {
        return resources.getBoolean(R.bool.webview_auth_feature);
    }

    /**
     * A private preferences file named "marshmallowPermissions" under its own qualifier, separate
     * from the "mm" file.
     */
    @Provides
    @Singleton
    @Named("marshmallow_permissions")
    SharedPreferences provideMarshmallowPermissionSharedPreferences() {
        return application.getSharedPreferences("marshmallowPermissions", Context.MODE_PRIVATE);
    }

    /**
     * Three Permissions bindings share one type, so every injection must name
     * "source_permissions", "target_permissions" or "common_permissions" to get the right constant
     * set.
     */
    @Provides
    @Singleton
    @Named("source_permissions")
    Permissions provideSourcePermissionConstants(SourcePermissions sourcePermissions) {
        return sourcePermissions;
    }

    @Provides
    @Singleton
    @Named("target_permissions")
    Permissions provideTargetPermissionConstants(TargetPermissions targetPermissions) {
        return targetPermissions;
    }

    @Provides
    @Singleton
    @Named("common_permissions")
    Permissions providePermissionConstants(CommonPermissions commonPermissions) {
        return commonPermissions;
    }

    @Provides
    @Singleton
    PermissionNotification providePermissionNotifications(PermissionNotificationsImpl permissionNotificationsImpl) {
        return permissionNotificationsImpl;
    }

    @Provides
    @Singleton
    HomeAdapterFactory provideHomeAdapterFactory(HomeAdapterFactoryImpl homeAdapterFactoryImpl) {
        return homeAdapterFactoryImpl;
    }

    @Provides
    @Singleton
    GroupspaceNotificationHelper provideNotificationHelper(GroupspaceNotificationHelperImpl notificationHelper) {
        return notificationHelper;
    }

    /**
     * Unscoped, so createAccount runs on each injection of the "backup-account" Account rather
     * than once per component.
     */
    @Provides
    @Named("backup-account")
    Account providesBackupAccount(AccountManagerUtils accountManagerUtils) {
        return accountManagerUtils.createAccount();
    }

    /**
     * Boolean feature flags from here to the share sender id are read once from resources and
     * cached for the component's life.
     */
    @Provides
    @Named("suppress_connection_alerts")
    @Singleton
    boolean provideSuppressConnectionAlerts(Resources resources) {
        return resources.getBoolean(R.bool.suppress_connection_alerts);
    }

    @Provides
    @Named("data_fees_popup_when_wifi_mobile_selected")
    @Singleton
    boolean provideDataFeesPopupWhenWifiMobileSelected(Resources resources) {
        return resources.getBoolean(R.bool.data_fees_popup_when_wifi_mobile_selected);
    }

    /**
     * setEnabled is applied from the boolean resource before configure runs, so configure always
     * sees the final enabled state.
     */
    @Provides
    @Singleton
    AdobeAnalytics provideAdobeAnalytics(Log log, Context context) {
        AdobeAnalytics adobeAnalytics = new AdobeAnalytics(log, context);
        adobeAnalytics.setEnabled(context.getResources().getBoolean(R.bool.adobe_analytics_enabled));
        adobeAnalytics.configure();
        return adobeAnalytics;
    }

    @Provides
    @Named("tablet_ui")
    @Singleton
    boolean provideTabletUi(Resources res) {
        return res.getBoolean(R.bool.tablet_ui);
    }

    @Provides
    @Named("enable_log_out")
    @Singleton
    boolean provideEnableLogOut(Resources res) {
        return res.getBoolean(R.bool.enable_log_out);
    }

    @Provides
    @Named("show_manual_upload")
    @Singleton
    boolean provideShowManualUpload(Resources res) {
        return res.getBoolean(R.bool.show_manual_upload);
    }

    @Provides
    @Named("is_content_restore_feature")
    @Singleton
    boolean provideIsContentRestoreFeature(Resources res) {
        return res.getBoolean(R.bool.is_content_restore_feature);
    }

    /**
     * The sender id is a string resource read once; one singleton value serves every class that
     * injects it.
     */
    @Provides
    @Named("share_sender_id")
    @Singleton
    String provideShareSenderId(Resources res){
        return res.getString(R.string.share_sender_id);
    }

    /**
     * The GCM Configuration is spelled out by full name to keep it apart from the other
     * Configuration types bound in this module.
     */
    @Provides
    @Singleton
    com.minonia.android.gcm.Configuration provideConfiguration(GcmConfigurationImpl gcmConfigurationImpl) {
        return gcmConfigurationImpl;
    }

    @Provides
    @Singleton
    GcmListener provideGcmListener(GcmListenerImpl gcmListener) {
        return gcmListener;
    }

    /**
     * One Converter serves four utility interfaces, the two UrlUtils and the two StringUtils; they
     * share an object only if Converter is itself scoped.
     */
    @Provides
    @Singleton
    UrlUtils provideUrlUtils(Converter converter) {
        return converter;
    }

    @Provides
    @Singleton
    com.minonia.android.vault.playlists.dv.util.UrlUtils providePlaylistsUrlUtils(Converter converter) {
        return converter;
    }

    @Provides
    @Singleton
    VaultSyncPreferences provideVaultSyncPreferences(VaultSyncPreferencesImpl vaultSyncPreferences) {
        return vaultSyncPreferences;
    }

    @Provides
    @Singleton
    DvOperationExecutor provideDvOperationExecutor(DvOperationExecutorImpl dvOperationExecutor) {
        return dvOperationExecutor;
    }

    /**
     * The sync and playlists configurations live in different packages but share the simple name
     * Configuration, so each is written out in full.
     */
    @Provides
    @Singleton
    com.minonia.android.vault.sync.dv.Configuration provideVaultSyncConfiguration(VaultSyncConfiguration configuration) {
        return configuration;
    }

    @Provides
    @Singleton
    com.minonia.android.vault.playlists.dv.Configuration providePlaylistsConfiguration(VaultPlaylistsConfiguration configuration) {
        return configuration;
    }

    @Provides
    @Singleton
    StringUtils provideStringUtils(Converter converter) {
        return converter;
    }

    @Provides
    @Singleton
    com.minonia.android.vault.playlists.dv.util.StringUtils providePlaylistsStringUtils(Converter converter) {
        return converter;
    }

    /**
     * The account authenticator is bound as AbstractAccountAuthenticator so code that needs the
     * platform type gets the one AccountAuthenticatorImpl.
     */
    @Provides
    @Singleton
    AbstractAccountAuthenticator provideAbstractAccountAuthenticator(AccountAuthenticatorImpl accountAuthenticator) {
        return accountAuthenticator;
    }

    /**
     * Creates and tunes the CloudSDK once; the checked CloudSDKException is rethrown as a
     * RuntimeException with the same message and cause, so a failed creation makes this provider
     * throw.
     */
    @Provides
    @Singleton
    CloudSDK provideCloudSDK(Context context, Log log, Resources res) {
        CloudSDK cloudSDK;
        try {
            cloudSDK = CloudSDK.createInstance(context, log);
        }
        catch (CloudSDKException cloudSDKException) {
            throw new RuntimeException(cloudSDKException.getMessage(), cloudSDKException);
        }

        // The preference set is read, changed and written back with setPreference, which is called
        // only after every change has been made.
        IPDPreferences prefs = cloudSDK.getPreference();
        // Sync usage, OSG optimisation, performance logging and debug logging are always switched
        // off, whatever the preferences held before.
        prefs.setSyncUsage(false);
        prefs.setOSGOptimisation(false);
        prefs.setPerfLog(false);
        prefs.setDebugLog(false);
        // Auto-new repo folder mode is only switched on here; when the resource is false the value
        // from getPreference is left as it was.
        if (res.getBoolean(R.bool.repo_folder_auto_new_mode)) {
            prefs.setRepoFolderAutoNewModeEnabled(true);
        }
        cloudSDK.setPreference(prefs);
        return cloudSDK;
    }

    @Provides
    @Singleton
    GenreDisplayHelper provideGenreDisplayHelper(GenreDisplayHelperImpl genreDisplayHelper) {
        return genreDisplayHelper;
    }

    /**
     * The icon id comes from the static NotificationFactory.getSmallIconResId, and the result is
     * cached as the "notification_icon_id" int for the component.
     */
    @Provides
    @Singleton
    @Named("notification_icon_id")
    int provideNotificationSmallIcon(NotificationFactory notificationFactory){
        return NotificationFactory.getSmallIconResId();
    }
}
