/*
 * Factory that holds the collaborators a thumbnail cache manager needs and hands them to a new
 * ThumbnailCacheManagerImpl on each request. The collaborators arrive once through the injected
 * constructor and are kept in final fields. Because the factory is a singleton, every manager it
 * builds gets the same instances, and only the downloader and the network flag come from the
 * caller.
 */
package com.minonia.thumbnails;

import android.content.Context;
import android.content.res.Resources;

import com.minonia.storage.DataStorage;
import com.minonia.storage.configuration.DeviceProperties;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ThumbnailCacheManagerFactoryImpl implements ThumbnailCacheManagerFactory {
    /**
     * Assigned once in the constructor; every manager created here receives these same references.
     */
    private final Context context;
    private final Resources resources;
    private final Log log;
    private final LocalThumbnailsFactory localThumbnailsFactory;
    private final DeviceProperties deviceProperties;
    private final NetworkStatusProvider networkStatusProvider;
    private final DataStorage dataStorage;
    private final ThumbnailCachingConfig thumbnailCachingConfig;
    private final PictureHelper pictureHelper;
    private final FileContentMapper fileContentMapper;
    private final ThumbnailRetryHash thumbnailRetryHash;
    private final ThumbnailConfigHelper thumbnailConfigHelper;

    @Inject
    public ThumbnailCacheManagerFactoryImpl(Context context, Resources resources, Log log, LocalThumbnailsFactory localThumbnailsFactory,
            DeviceProperties deviceProperties, NetworkStatusProvider networkStatusProvider,
            ThumbnailCachingConfig thumbnailCachingConfig, DataStorage dataStorage,
            PictureHelper pictureHelper, FileContentMapper fileContentMapper, ThumbnailRetryHash thumbnailRetryHash,
            ThumbnailConfigHelper thumbnailConfigHelper) {
        // Values are stored as given, with no null checks here.
        this.context = context;
        this.resources = resources;
        this.log = log;
        this.localThumbnailsFactory = localThumbnailsFactory;
        this.deviceProperties = deviceProperties;
        this.networkStatusProvider = networkStatusProvider;
        this.dataStorage = dataStorage;
        this.thumbnailCachingConfig = thumbnailCachingConfig;
        this.pictureHelper = pictureHelper;
        this.fileContentMapper = fileContentMapper;
        this.thumbnailRetryHash = thumbnailRetryHash;
        this.thumbnailConfigHelper = thumbnailConfigHelper;
    }

    /**
     * Returns a new manager on every call. Only the downloader and the network requirement vary
     * per call.
     */
    @Override
    public final ThumbnailCacheManager createThumbnailCacheManager(ThumbnailCacheManager.Downloader downloader, boolean requiresNetwork) {
        // Arguments are positional: downloader goes right after deviceProperties and
        // requiresNetwork goes last, so this list must follow ThumbnailCacheManagerImpl's
        // constructor order whenever either side changes.
        return new ThumbnailCacheManagerImpl(context, resources, log, localThumbnailsFactory, deviceProperties,
                downloader, networkStatusProvider, thumbnailCachingConfig, dataStorage, pictureHelper,
                fileContentMapper, thumbnailRetryHash, thumbnailConfigHelper, requiresNetwork);
    }
}
