/*
 * Lets Dagger's object graph build a MusicService and fill its injected fields. The linker first
 * calls attach, which resolves one Binding per injected field by its string key. getDependencies
 * then reports those bindings so the graph can check them. injectMembers copies each binding's
 * current value into the matching field of the service and hands the object on to the
 * InjectedService members binding. The Binding fields stay null until attach has run, so
 * injectMembers and get depend on linking having happened first.
 */
package com.bridato.syncdrive.android.ui.musicplayer;

import android.app.NotificationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;

import com.bridato.syncdrive.android.model.application.ErrorListener;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory;
import com.bridato.syncdrive.android.model.transport.AdHocDownloader;
import com.bridato.syncdrive.android.model.util.BundleHelper;
import com.bridato.syncdrive.android.model.util.NotificationUtils;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.model.util.WifiStatusProvider;
import com.bridato.syncdrive.android.model.util.listeners.TelephonyState;
import com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory;
import com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState;
import com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory;
import com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory;
import com.bridato.syncdrive.android.ui.offline.OfflineAccessManager;
import com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.CastManager;
import com.bridato.syncdrive.android.ui.util.PlayableUrlHelper;
import com.minonia.android.dagger.tools.InjectedService;
import com.minonia.auth.AuthenticationManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.storage.factory.FileFactory;
import com.minonia.storage.preferences.PreferencesEndPoint;
import com.minonia.thumbnails.PictureHelper;
import com.minonia.thumbnails.ThumbnailRetryHash;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Registered under both the provide key and the members key of MusicService, so the same adapter
 * answers a request for a new instance and a request to inject an existing one.
 */
public final class MusicService$$InjectAdapter extends Binding<MusicService>
{
    /**
     * One Binding per injected field of MusicService, named after that field. Each is set only in
     * attach and read in getDependencies and injectMembers, so a field added to MusicService needs
     * an entry in all three places.
     */
    private Binding<Log> mLog;
    private Binding<PreferencesEndPoint> mPreferences;
    private Binding<NotificationUtils> mNotificationUtils;
    private Binding<WifiStatusProvider> mWifiStatusProvider;
    private Binding<PlayNowTaskFactory> mPlayNowTaskFactory;
    private Binding<TelephonyState> mTelephonyState;
    private Binding<AuthenticationManager> mAuthenticationManager;
    private Binding<AuthenticationStorage> mAuthenticationStorage;
    private Binding<PictureHelper> mPictureHelper;
    /**
     * Bound under the key of a Provider of BundleHelper rather than BundleHelper itself, so the
     * service receives a Provider and calls get at the point of use, as startPlayNow does when it
     * builds the action bundle.
     */
    private Binding<Provider<BundleHelper>> mBundleHelperProvider;
    private Binding<ToastFactory> mToastFactory;
    private Binding<UpdateItemInfoActionFactory> mUpdateItemInfoActionFactory;
    private Binding<AdHocDownloader> mAdHocDownloader;
    private Binding<WifiManager> mWifiManager;
    private Binding<ThumbnailCacheManagerProvider> mThumbnailCacheManagerProvider;
    private Binding<LocalCacheValidatorFactory> mLocalCacheValidatorFactory;
    /**
     * Separate from mBundleHelperProvider: this one injects a single BundleHelper into
     * mBundleHelper, which downloadIfMidi uses directly.
     */
    private Binding<BundleHelper> mBundleHelper;
    private Binding<ActivityRuntimeState> mActivityRuntimeState;
    private Binding<PlayableUrlHelper> mPlayableUrlHelper;
    private Binding<ThumbnailRetryHash> mThumbnailRetryHash;
    private Binding<FileFactory> mFileFactory;
    private Binding<ErrorListener> mErrorListener;
    private Binding<CastManager> mCastManager;
    private Binding<OfflineAccessManager> mOfflineAccessManager;
    private Binding<NotificationFactory> mNotificationFactory;
    private Binding<AudioManager> mAudioManager;
    private Binding<NotificationManager> mNotificationManager;
    /**
     * Binding for the members of the superclass InjectedService; it fills fields declared there
     * rather than providing an instance, which is why its key starts with members/.
     */
    private Binding<InjectedService> supertype;

    public MusicService$$InjectAdapter()
    {
        // The first argument is the key under which the graph provides MusicService and the second
        // the members key used for field injection. false marks the binding as not a singleton, so
        // each get builds a new service, and MusicService.class is recorded as what required it.
        super("com.bridato.syncdrive.android.ui.musicplayer.MusicService", "members/com.bridato.syncdrive.android.ui.musicplayer.MusicService", false, MusicService.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker)
    {
        // Each request names the dependency by its fully qualified type name, gives
        // MusicService.class as the requester so a missing binding can be traced to this class,
        // and loads through this adapter's class loader. The returned Binding may not be linked
        // yet, so nothing calls get here.
        this.mLog = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", MusicService.class, getClass().getClassLoader());
        this.mPreferences = (Binding<PreferencesEndPoint>) linker.requestBinding("com.minonia.storage.preferences.PreferencesEndPoint", MusicService.class, getClass().getClassLoader());
        this.mNotificationUtils = (Binding<NotificationUtils>) linker.requestBinding("com.bridato.syncdrive.android.model.util.NotificationUtils", MusicService.class, getClass().getClassLoader());
        this.mWifiStatusProvider = (Binding<WifiStatusProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.util.WifiStatusProvider", MusicService.class, getClass().getClassLoader());
        this.mPlayNowTaskFactory = (Binding<PlayNowTaskFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.datalayer.gui.endpoints.tasks.PlayNowTaskFactory", MusicService.class, getClass().getClassLoader());
        this.mTelephonyState = (Binding<TelephonyState>) linker.requestBinding("com.bridato.syncdrive.android.model.util.listeners.TelephonyState", MusicService.class, getClass().getClassLoader());
        this.mAuthenticationManager = (Binding<AuthenticationManager>) linker.requestBinding("com.minonia.auth.AuthenticationManager", MusicService.class, getClass().getClassLoader());
        this.mAuthenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", MusicService.class, getClass().getClassLoader());
        this.mPictureHelper = (Binding<PictureHelper>) linker.requestBinding("com.minonia.thumbnails.PictureHelper", MusicService.class, getClass().getClassLoader());
        // The key spells out the generic type, javax.inject.Provider with BundleHelper in angle
        // brackets, because the graph matches keys as strings.
        this.mBundleHelperProvider = (Binding<Provider<BundleHelper>>) linker.requestBinding("javax.inject.Provider<com.bridato.syncdrive.android.model.util.BundleHelper>", MusicService.class, getClass().getClassLoader());
        this.mToastFactory = (Binding<ToastFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.util.ToastFactory", MusicService.class, getClass().getClassLoader());
        this.mUpdateItemInfoActionFactory = (Binding<UpdateItemInfoActionFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.fileactions.UpdateItemInfoActionFactory", MusicService.class, getClass().getClassLoader());
        this.mAdHocDownloader = (Binding<AdHocDownloader>) linker.requestBinding("com.bridato.syncdrive.android.model.transport.AdHocDownloader", MusicService.class, getClass().getClassLoader());
        this.mWifiManager = (Binding<WifiManager>) linker.requestBinding("android.net.wifi.WifiManager", MusicService.class, getClass().getClassLoader());
        this.mThumbnailCacheManagerProvider = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", MusicService.class, getClass().getClassLoader());
        this.mLocalCacheValidatorFactory = (Binding<LocalCacheValidatorFactory>) linker.requestBinding("com.bridato.syncdrive.android.model.visitor.LocalCacheValidatorFactory", MusicService.class, getClass().getClassLoader());
        this.mBundleHelper = (Binding<BundleHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.util.BundleHelper", MusicService.class, getClass().getClassLoader());
        this.mActivityRuntimeState = (Binding<ActivityRuntimeState>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.activities.ActivityRuntimeState", MusicService.class, getClass().getClassLoader());
        this.mPlayableUrlHelper = (Binding<PlayableUrlHelper>) linker.requestBinding("com.bridato.syncdrive.android.ui.util.PlayableUrlHelper", MusicService.class, getClass().getClassLoader());
        this.mThumbnailRetryHash = (Binding<ThumbnailRetryHash>) linker.requestBinding("com.minonia.thumbnails.ThumbnailRetryHash", MusicService.class, getClass().getClassLoader());
        this.mFileFactory = (Binding<FileFactory>) linker.requestBinding("com.minonia.storage.factory.FileFactory", MusicService.class, getClass().getClassLoader());
        this.mErrorListener = (Binding<ErrorListener>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ErrorListener", MusicService.class, getClass().getClassLoader());
        this.mCastManager = (Binding<CastManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.tvbeaming.chromecast.manager.CastManager", MusicService.class, getClass().getClassLoader());
        this.mOfflineAccessManager = (Binding<OfflineAccessManager>) linker.requestBinding("com.bridato.syncdrive.android.ui.offline.OfflineAccessManager", MusicService.class, getClass().getClassLoader());
        this.mNotificationFactory = (Binding<NotificationFactory>) linker.requestBinding("com.bridato.syncdrive.android.ui.gui.dialogs.factory.NotificationFactory", MusicService.class, getClass().getClassLoader());
        this.mAudioManager = (Binding<AudioManager>) linker.requestBinding("android.media.AudioManager", MusicService.class, getClass().getClassLoader());
        this.mNotificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", MusicService.class, getClass().getClassLoader());
        // Requested with a members/ key and two extra flags; the false is the mustHaveInjections
        // argument, which lets the superclass link even if it declares no injected fields.
        this.supertype = (Binding<InjectedService>) linker.requestBinding("members/com.minonia.android.dagger.tools.InjectedService", MusicService.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Every binding, the superclass members binding included, goes into injectMembersBindings and
     * none into getBindings, because MusicService is created with its no-argument constructor and
     * receives all dependencies through fields.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings)
    {
        injectMembersBindings.add(mLog);
        injectMembersBindings.add(mPreferences);
        injectMembersBindings.add(mNotificationUtils);
        injectMembersBindings.add(mWifiStatusProvider);
        injectMembersBindings.add(mPlayNowTaskFactory);
        injectMembersBindings.add(mTelephonyState);
        injectMembersBindings.add(mAuthenticationManager);
        injectMembersBindings.add(mAuthenticationStorage);
        injectMembersBindings.add(mPictureHelper);
        injectMembersBindings.add(mBundleHelperProvider);
        injectMembersBindings.add(mToastFactory);
        injectMembersBindings.add(mUpdateItemInfoActionFactory);
        injectMembersBindings.add(mAdHocDownloader);
        injectMembersBindings.add(mWifiManager);
        injectMembersBindings.add(mThumbnailCacheManagerProvider);
        injectMembersBindings.add(mLocalCacheValidatorFactory);
        injectMembersBindings.add(mBundleHelper);
        injectMembersBindings.add(mActivityRuntimeState);
        injectMembersBindings.add(mPlayableUrlHelper);
        injectMembersBindings.add(mThumbnailRetryHash);
        injectMembersBindings.add(mFileFactory);
        injectMembersBindings.add(mErrorListener);
        injectMembersBindings.add(mCastManager);
        injectMembersBindings.add(mOfflineAccessManager);
        injectMembersBindings.add(mNotificationFactory);
        injectMembersBindings.add(mAudioManager);
        injectMembersBindings.add(mNotificationManager);
        injectMembersBindings.add(supertype);
    }

    /**
     * Assigns each field directly, which works because MusicService declares them without an
     * access modifier and this class is in the same package. Each get asks that dependency's own
     * binding for a value, so whether two services share an instance depends on how the dependency
     * is bound elsewhere.
     */
    @Override
    public void injectMembers(MusicService object)
    {
        object.mLog = mLog.get();
        object.mPreferences = mPreferences.get();
        object.mNotificationUtils = mNotificationUtils.get();
        object.mWifiStatusProvider = mWifiStatusProvider.get();
        object.mPlayNowTaskFactory = mPlayNowTaskFactory.get();
        object.mTelephonyState = mTelephonyState.get();
        object.mAuthenticationManager = mAuthenticationManager.get();
        object.mAuthenticationStorage = mAuthenticationStorage.get();
        object.mPictureHelper = mPictureHelper.get();
        // Stores the Provider object itself, not a BundleHelper; BundleHelper values are obtained
        // later through it.
        object.mBundleHelperProvider = mBundleHelperProvider.get();
        object.mToastFactory = mToastFactory.get();
        object.mUpdateItemInfoActionFactory = mUpdateItemInfoActionFactory.get();
        object.mAdHocDownloader = mAdHocDownloader.get();
        object.mWifiManager = mWifiManager.get();
        object.mThumbnailCacheManagerProvider = mThumbnailCacheManagerProvider.get();
        object.mLocalCacheValidatorFactory = mLocalCacheValidatorFactory.get();
        object.mBundleHelper = mBundleHelper.get();
        object.mActivityRuntimeState = mActivityRuntimeState.get();
        object.mPlayableUrlHelper = mPlayableUrlHelper.get();
        object.mThumbnailRetryHash = mThumbnailRetryHash.get();
        object.mFileFactory = mFileFactory.get();
        object.mErrorListener = mErrorListener.get();
        object.mCastManager = mCastManager.get();
        object.mOfflineAccessManager = mOfflineAccessManager.get();
        object.mNotificationFactory = mNotificationFactory.get();
        object.mAudioManager = mAudioManager.get();
        object.mNotificationManager = mNotificationManager.get();
        // Runs after this class's own fields are set, so the InjectedService fields are filled
        // last; none of the assignments above read them.
        supertype.injectMembers(object);
    }

    /**
     * Builds the service with its no-argument constructor and injects it before returning, so a
     * caller of this method never sees a partly injected instance. Because the binding is not a
     * singleton, two calls give two services.
     */
    @Override
    public MusicService get()
    {
        MusicService result = new MusicService();
        injectMembers(result);
        return result;
    }
}
