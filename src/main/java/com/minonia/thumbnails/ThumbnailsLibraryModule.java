/*
 * Binds ThumbnailCacheManagerFactory to its singleton implementation by returning the injected
 * instance unchanged.
 */
package com.minonia.thumbnails;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class ThumbnailsLibraryModule {
    @Provides @Singleton
    ThumbnailCacheManagerFactory provideThumbnailCacheManagerFactory(ThumbnailCacheManagerFactoryImpl thumbnailCacheManagerFactoryImpl) {
        return thumbnailCacheManagerFactoryImpl;
    }
}
