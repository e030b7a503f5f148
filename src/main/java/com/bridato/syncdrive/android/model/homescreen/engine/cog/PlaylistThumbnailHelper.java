/*
 * Starts 128-by-128 thumbnail loads from the cloud into ImageViews through a thumbnail cache
 * manager. Both load methods set up a CloudLoadRequest the same way. They tag the view with the
 * request's URL and hold the view weakly as the request's container. The response runnable
 * compares against that tag, so a view reused for another item does not get a stale image.
 * loadCloudThumbnail builds its link from ApiConfigManager settings, while
 * loadThumbnailWithBuilder takes a caller's builder and listener and can use the groupspace cache.
 * Each method returns what the cache gives back at once, or null when no request was created or
 * the lookup threw.
 */
package com.bridato.syncdrive.android.model.homescreen.engine.cog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.bridato.syncdrive.android.model.configuration.ApiConfigManager;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailLinkBuilderImpl;
import com.bridato.syncdrive.android.model.gui.description.dto.ThumbnailLinkBuilderImpl.MediaType;
import com.bridato.syncdrive.android.model.homescreen.engine.Constants;
import com.minonia.containers.builders.ThumbnailLinkBuilder;
import com.minonia.thumbnails.ThumbnailCacheManager.OnLoadResponseListener;
import com.minonia.thumbnails.ThumbnailCacheManagerImpl.CloudLoadRequest;
import com.minonia.util.Log;

import java.lang.ref.WeakReference;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

/**
 * There is one instance per injector, so every caller shares both cache providers.
 */
@Singleton
public class PlaylistThumbnailHelper implements Constants {

    private final Log log;

    private final ApiConfigManager apiConfigManager;

    private final ThumbnailCacheManagerProvider thumbnailCacheManager;

    /**
     * This is the "groupspace" binding, used only when loadThumbnailWithBuilder is called with
     * useGroupspace set.
     */
    private final ThumbnailCacheManagerProvider groupspaceThumbnailCacheManager;

    @Inject
    public PlaylistThumbnailHelper(final Log log, final ApiConfigManager apiConfigManager,
                          final ThumbnailCacheManagerProvider thumbnailCacheManager,
                          @Named("groupspace")
                          final ThumbnailCacheManagerProvider groupspaceThumbnailCacheManager) {
        this.log = log;
        this.apiConfigManager = apiConfigManager;
        this.thumbnailCacheManager = thumbnailCacheManager;
        this.groupspaceThumbnailCacheManager = groupspaceThumbnailCacheManager;
    }

    /**
     * The context must be an Activity. Otherwise the cast throws ClassCastException before init
     * runs.
     */
    public final Drawable loadCloudThumbnail(final Context context,
                                              final ImageView imageView,
                                              final String uri, final MediaType mediaType) {

        CloudLoadRequest cloudLoadRequest = CloudLoadRequest.create(log);
        if (cloudLoadRequest != null) {
            cloudLoadRequest.init(uri, null, new ThumbnailLinkBuilderImpl(apiConfigManager.getAccountPath(),
                            apiConfigManager.getThumbnailHost(),
                            apiConfigManager.getThumbnailPath(),
                            apiConfigManager.getAuthToken(),
                            apiConfigManager.getUserAgent(),
                            apiConfigManager.getApplicationId(),
                            apiConfigManager.getUserUid(),
                            uri,
                            128,
                            128,
                            mediaType),
                    128, 128,
                    new PlaylistThumbnailHelper$OnLoadResponseListenerImpl(this, (Activity) context));
            cloudLoadRequest.setSize(128, 128);
            cloudLoadRequest.setCacheEnabled(true);
            cloudLoadRequest.setScaleToFit(false);
            // The tag must be set before the cache is asked, because a response compares against
            // it as soon as it arrives.
            imageView.setTag(cloudLoadRequest.getUrl());
            cloudLoadRequest.setContainer(new WeakReference<View>(imageView));
            imageView.setAdjustViewBounds(false);

            try {
                // Any exception from the cache is swallowed and becomes a null result.
                return thumbnailCacheManager.getThumbnail(cloudLoadRequest);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Responses go only to the listener the caller passes. Unlike loadCloudThumbnail, no listener
     * from this class is attached.
     */
    public final Drawable loadThumbnailWithBuilder(final ImageView imageView,
                                                   final String uid, final ThumbnailLinkBuilder builder,
                                                   final OnLoadResponseListener listener,
                                                   final boolean useGroupspace) {

        CloudLoadRequest cloudLoadRequest = CloudLoadRequest.create(log);
        if (cloudLoadRequest != null) {
            cloudLoadRequest.init(uid, null, builder,
                    128, 128, listener);
            cloudLoadRequest.setSize(128, 128);
            cloudLoadRequest.setCacheEnabled(true);
            cloudLoadRequest.setScaleToFit(false);
            imageView.setTag(cloudLoadRequest.getUrl());
            cloudLoadRequest.setContainer(new WeakReference<View>(imageView));
            imageView.setAdjustViewBounds(false);

            try {
                final ThumbnailCacheManagerProvider manager = (useGroupspace) ?
                        groupspaceThumbnailCacheManager : thumbnailCacheManager;
                return manager.getThumbnail(cloudLoadRequest);
            } catch (Exception e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Matches by prefix, ignoring case. Null, empty or any other type falls back to PHOTO.
     * Example: "Video/MP4" lowercases to "video/mp4" and gives VIDEO, while "image/png" gives
     * PHOTO.
     */
    public static MediaType getMediaType(final String contentType) {
        final String lowerCaseType = (contentType != null) ? contentType.toLowerCase() : "";
        MediaType mediaType = MediaType.PHOTO;
        if (lowerCaseType.startsWith("audio")) {
            mediaType = MediaType.AUDIO;
        } else if (lowerCaseType.startsWith("video")) {
            mediaType = MediaType.VIDEO;
        }
        return mediaType;
    }
}
