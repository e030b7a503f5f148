/*
 * Holds the log, cache-manager provider and caching config it was injected with, and gives the
 * same three to every ThumbnailHelper it makes.
 */
package com.bridato.syncdrive.android.ui.util;

import android.app.Activity;
import android.widget.ImageView;

import com.bridato.syncdrive.android.model.application.ThumbnailCacheManagerProvider;
import com.minonia.thumbnails.ThumbnailCachingConfig;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Singleton factory that passes its shared collaborators into a new ThumbnailHelper for each
 * image view.
 */
@Singleton
public class ThumbnailHelperFactoryImpl implements ThumbnailHelperFactory {

    /**
     * Shared by every helper this factory makes.
     */
    private final Log log;
    private final ThumbnailCacheManagerProvider cacheManagerProvider;
    private final ThumbnailCachingConfig thumbnailCachingConfig;

    @Inject
    public ThumbnailHelperFactoryImpl(Log log, ThumbnailCacheManagerProvider cacheManagerProvider,
            ThumbnailCachingConfig thumbnailCachingConfig) {
        this.log = log;
        this.cacheManagerProvider = cacheManagerProvider;
        this.thumbnailCachingConfig = thumbnailCachingConfig;
    }

    @Override
    public final ThumbnailHelper create(Activity activity, ImageView imageView) {
        // A new helper on every call, with nothing cached: two calls for the same image view give
        // two helpers sharing the injected collaborators.
        return new ThumbnailHelper(log, cacheManagerProvider, thumbnailCachingConfig, activity, imageView);
    }
}
