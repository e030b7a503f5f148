/*
 * Lets Dagger 1 build the singleton GcmNotificationCreator. attach asks the Linker for one binding
 * per constructor dependency, keyed by fully qualified class name. getDependencies reports the
 * same thirteen bindings so the object graph knows what this binding needs. get then resolves each
 * binding and passes the results to the @Inject constructor. attach must run before get or
 * getDependencies, because every binding field starts out null and stays null until the linker
 * fills it.
 */
package com.bridato.syncdrive.android.ui.gcm;

import android.app.NotificationManager;
import android.content.Context;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.mappers.QueryMapperImpl;
import com.minonia.android.vault.playlists.PlaylistManager;
import com.minonia.auth.AuthenticationStorage;
import com.minonia.cloudsdk.api.CloudSDK;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.util.Log;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class GcmNotificationCreator$$InjectAdapter extends Binding {
    /**
     * Fields are declared in a different order from the constructor parameters. Only get() depends
     * on order, and it passes them in constructor order.
     */
    private Binding<NotificationManager> notificationManager;
    private Binding<AuthenticationStorage> authenticationStorage;
    private Binding<ThumbnailCacheManagerProvider> thumbnailCacheManagerProvider;
    private Binding<InstrumentationManager> instrumentationManager;
    private Binding<CloudSDK> cloudSDK;
    private Binding<Log> log;
    private Binding<Context> context;
    private Binding<ShareManager> shareManager;
    private Binding<ShareStateManager> shareStateManager;
    private Binding<PlaylistManager> playlistManager;
    private Binding<QueryMapperImpl> queryMapper;
    private Binding<ApiConfigManager> apiConfigManager;
    private Binding<PlaylistThumbnailHelper> playlistThumbnailHelper;

    @Override
    public final Object get() {
        // Argument order must match the @Inject constructor exactly: log, context, shareManager,
        // shareStateManager, playlistManager, queryMapper, apiConfigManager,
        // playlistThumbnailHelper, notificationManager, authenticationStorage,
        // thumbnailCacheManagerProvider, instrumentationManager, cloudSDK. Each call of this
        // method builds a new instance.
        return new GcmNotificationCreator((Log) this.log.get(), (Context) this.context.get(), (ShareManager) this.shareManager.get(), (ShareStateManager) this.shareStateManager.get(), (PlaylistManager) this.playlistManager.get(), (QueryMapperImpl) this.queryMapper.get(), (ApiConfigManager) this.apiConfigManager.get(), (PlaylistThumbnailHelper) this.playlistThumbnailHelper.get(), (NotificationManager) this.notificationManager.get(), (AuthenticationStorage) this.authenticationStorage.get(), (ThumbnailCacheManagerProvider) this.thumbnailCacheManagerProvider.get(), (InstrumentationManager) this.instrumentationManager.get(), (CloudSDK) this.cloudSDK.get());
    }

    public GcmNotificationCreator$$InjectAdapter() {
        // The provide key is the class name and the members key is the "members/" form of it. The
        // true flag marks the binding as singleton, which matches the @Singleton annotation on the
        // class.
        super(GcmNotificationCreator.class.getName(), "members/com.bridato.syncdrive.android.ui.gcm.GcmNotificationCreator", true, GcmNotificationCreator.class);
    }

    @Override
    public final void attach(Linker linker) {
        // Each request names GcmNotificationCreator as the class that needs the binding. It uses
        // this adapter's class loader to resolve the key's class.
        this.log = (Binding<Log>) linker.requestBinding("com.minonia.util.Log", GcmNotificationCreator.class, getClass().getClassLoader());
        this.context = (Binding<Context>) linker.requestBinding("android.content.Context", GcmNotificationCreator.class, getClass().getClassLoader());
        this.shareManager = (Binding<ShareManager>) linker.requestBinding("com.minonia.cloudshare.ShareManager", GcmNotificationCreator.class, getClass().getClassLoader());
        this.shareStateManager = (Binding<ShareStateManager>) linker.requestBinding("com.minonia.cloudshare.ShareStateManager", GcmNotificationCreator.class, getClass().getClassLoader());
        this.playlistManager = (Binding<PlaylistManager>) linker.requestBinding("com.minonia.android.vault.playlists.PlaylistManager", GcmNotificationCreator.class, getClass().getClassLoader());
        this.queryMapper = (Binding<QueryMapperImpl>) linker.requestBinding("com.bridato.syncdrive.android.model.mappers.QueryMapperImpl", GcmNotificationCreator.class, getClass().getClassLoader());
        this.apiConfigManager = (Binding<ApiConfigManager>) linker.requestBinding("com.bridato.syncdrive.android.model.configuration.ApiConfigManager", GcmNotificationCreator.class, getClass().getClassLoader());
        this.playlistThumbnailHelper = (Binding<PlaylistThumbnailHelper>) linker.requestBinding("com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper", GcmNotificationCreator.class, getClass().getClassLoader());
        this.notificationManager = (Binding<NotificationManager>) linker.requestBinding("android.app.NotificationManager", GcmNotificationCreator.class, getClass().getClassLoader());
        this.authenticationStorage = (Binding<AuthenticationStorage>) linker.requestBinding("com.minonia.auth.AuthenticationStorage", GcmNotificationCreator.class, getClass().getClassLoader());
        this.thumbnailCacheManagerProvider = (Binding<ThumbnailCacheManagerProvider>) linker.requestBinding("com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider", GcmNotificationCreator.class, getClass().getClassLoader());
        this.instrumentationManager = (Binding<InstrumentationManager>) linker.requestBinding("com.bridato.syncdrive.android.model.analytics.InstrumentationManager", GcmNotificationCreator.class, getClass().getClassLoader());
        this.cloudSDK = (Binding<CloudSDK>) linker.requestBinding("com.minonia.cloudsdk.api.CloudSDK", GcmNotificationCreator.class, getClass().getClassLoader());
    }

    @Override
    public final void getDependencies(Set set, Set set2) {
        // Every dependency goes into the first set, the bindings get() needs. The second set, for
        // members injection, is left empty because the class has no injected fields.
        set.add(this.log);
        set.add(this.context);
        set.add(this.shareManager);
        set.add(this.shareStateManager);
        set.add(this.playlistManager);
        set.add(this.queryMapper);
        set.add(this.apiConfigManager);
        set.add(this.playlistThumbnailHelper);
        set.add(this.notificationManager);
        set.add(this.authenticationStorage);
        set.add(this.thumbnailCacheManagerProvider);
        set.add(this.instrumentationManager);
        set.add(this.cloudSDK);
    }
}
