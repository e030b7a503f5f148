/*
 * Creates a thumbnail cache manager for one downloader and network requirement.
 */
package com.minonia.thumbnails;

public interface ThumbnailCacheManagerFactory {
    ThumbnailCacheManager createThumbnailCacheManager(ThumbnailCacheManager.Downloader downloader, boolean requiresNetwork);
}
