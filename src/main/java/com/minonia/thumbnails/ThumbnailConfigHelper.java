/*
 * Declares cache sizes, thumbnail count limit, preview size and a reduce-cache check.
 */
package com.minonia.thumbnails;

public interface ThumbnailConfigHelper {
    int getBaseCacheSize();

    int getMaxThumbnails();

    int getPreviewHeight();

    int getPreviewWidth();

    void setMaxThumbnails(int maxThumbnails);

    boolean shouldReduceCache();
}
