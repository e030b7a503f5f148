/*
 * Application-wide factory that holds the dependencies a home list needs and, on each call,
 * combines them with an activity into a HomeAdapter wired to a HomeAdapterNavigator. The
 * constructor only stores what injection supplies. createAdapter splits the stored objects between
 * the adapter, which gets the view and thumbnail helpers plus a ShareVisitor from the provider,
 * and the navigator, which gets the sharing, description, toast, files and instrumentation
 * collaborators. The activity is never kept in a field, so the singleton holds no reference to any
 * screen between calls.
 */
package com.bridato.syncdrive.android.ui.homescreen;

import android.app.Activity;

import com.bridato.syncdrive.android.model.analytics.InstrumentationManager;
import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.cloudsdk.CloudSdkHelper;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.GroupDescriptionItemManager;
import com.bridato.syncdrive.android.model.gui.description.RemoteDescriptionFactory;
import com.bridato.syncdrive.android.model.homescreen.engine.cog.PlaylistThumbnailHelper;
import com.bridato.syncdrive.android.model.util.ToastFactory;
import com.bridato.syncdrive.android.ui.description.visitor.DescriptionFilesVisitorFactory;
import com.bridato.syncdrive.android.ui.gui.views.FilesFactory;
import com.bridato.syncdrive.android.ui.util.ShareIconsHelper;
import com.bridato.syncdrive.android.ui.util.ShareStringsHelper;
import com.minonia.cloudshare.ShareManager;
import com.minonia.cloudshare.ShareStateManager;
import com.minonia.cloudshare.api.dto.CsDtoBuilder;
import com.minonia.cloudshare.visitors.ShareVisitor;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

/**
 * Scoped as a single instance per object graph, so anything specific to a screen has to arrive as
 * a createAdapter argument.
 */
@Singleton
public class HomeAdapterFactoryImpl implements HomeAdapterFactory {

    /**
     * Used by both the adapter and the navigator; most other fields go to only one of them.
     */
    private final Log log;
    private final ShareManager shareManager;
    private final ShareStateManager shareStateManager;
    private final ShareIconsHelper shareIconsHelper;
    private final CsDtoBuilder csDtoBuilder;
    private final RemoteDescriptionFactory remoteDescriptionFactory;
    private final ShareStringsHelper shareStringsHelper;
    private final ToastFactory toastFactory;
    private final FilesFactory filesFactory;
    private final DescriptionFilesVisitorFactory descriptionFilesVisitorFactory;
    private final InstrumentationManager instrumentationManager;
    private final ApiConfigManager apiConfigManager;
    private final ThumbnailCacheManagerProvider thumbnailCacheManagerProvider;
    private final PlaylistThumbnailHelper playlistThumbnailHelper;
    private final GroupDescriptionItemManager groupDescriptionItemManager;
    /**
     * Held as a provider and queried on each createAdapter call, because HomeAdapter may configure
     * the visitor it gets with its own activity.
     */
    private final Provider<ShareVisitor> shareVisitorProvider;
    private final CloudSdkHelper cloudSdkHelper;

    /**
     * Called by the injection binding, which passes the seventeen arguments in this order.
     */
    @Inject
    public HomeAdapterFactoryImpl(Log log,
                                  ShareManager shareManager,
                                  ShareStateManager shareStateManager,
                                  ShareIconsHelper shareIconsHelper,
                                  CsDtoBuilder csDtoBuilder,
                                  RemoteDescriptionFactory remoteDescriptionFactory,
                                  ShareStringsHelper shareStringsHelper,
                                  ToastFactory toastFactory,
                                  FilesFactory fileFactory,
                                  DescriptionFilesVisitorFactory descriptionFilesVisitorFactory,
                                  InstrumentationManager instrumentationManager,
                                  ApiConfigManager apiConfigManager,
                                  ThumbnailCacheManagerProvider thumbnailCacheManagerProvider,
                                  PlaylistThumbnailHelper playlistThumbnailHelper,
                                  GroupDescriptionItemManager groupDescriptionItemManager,
                                  Provider<ShareVisitor> shareVisitorProvider,
                                  CloudSdkHelper cloudSdkHelper) {

        // Only stores references; no dependency is used until createAdapter.
        this.log = log;
        this.shareManager = shareManager;
        this.shareStateManager = shareStateManager;
        this.shareIconsHelper = shareIconsHelper;
        this.csDtoBuilder = csDtoBuilder;
        this.remoteDescriptionFactory = remoteDescriptionFactory;
        this.shareStringsHelper = shareStringsHelper;
        this.toastFactory = toastFactory;
        this.filesFactory = fileFactory;
        this.descriptionFilesVisitorFactory = descriptionFilesVisitorFactory;
        this.instrumentationManager = instrumentationManager;
        this.apiConfigManager = apiConfigManager;
        this.thumbnailCacheManagerProvider = thumbnailCacheManagerProvider;
        this.playlistThumbnailHelper = playlistThumbnailHelper;
        this.groupDescriptionItemManager = groupDescriptionItemManager;
        this.shareVisitorProvider = shareVisitorProvider;
        this.cloudSdkHelper = cloudSdkHelper;
    }

    /**
     * Returns a new adapter and navigator on every call, with the activity as the adapter's
     * context. imageWidth and imageHeight go to the adapter unchanged: 0 by 0 yields plain album
     * tiles, since the adapter animates only for a positive width, while 300 by 200 yields
     * animated tiles given that size.
     */
    @Override
    public final HomeAdapter createAdapter(final Activity activity,
                                           int imageWidth,
                                           int imageHeight) {
        // The navigator built here is bound to this activity and handles every row click.
        return new HomeAdapter(log,
                activity,
                cloudSdkHelper, shareIconsHelper,
                apiConfigManager,
                thumbnailCacheManagerProvider,
                playlistThumbnailHelper,
                imageWidth,
                imageHeight,
                shareVisitorProvider.get(),
                new HomeAdapterNavigator(log, groupDescriptionItemManager, activity, shareManager, shareStateManager,
                        csDtoBuilder, remoteDescriptionFactory, shareStringsHelper,
                        toastFactory, filesFactory, descriptionFilesVisitorFactory, instrumentationManager));
    }
}
