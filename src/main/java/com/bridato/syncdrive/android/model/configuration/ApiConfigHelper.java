/*
 * Adapts ApiConfigManager to the auth ConfigHelper and ThumbnailConfigHelper interfaces, so
 * network, retry, cache and preview settings are read through one injected singleton. Nearly every
 * method forwards straight to the manager, so each value is read at call time and nothing is
 * cached here. The only exception is the tablet flag, which is fixed at construction.
 */
package com.bridato.syncdrive.android.model.configuration;

import com.minonia.auth.ConfigHelper;
import com.minonia.thumbnails.ThumbnailConfigHelper;
import com.minonia.util.Log;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

@Singleton
public class ApiConfigHelper implements ConfigHelper, ThumbnailConfigHelper {

    protected final ApiConfigUpdater configUpdater;
    protected final ApiConfigManager configManager;
    protected final Log log;

    private final boolean tabletUi;

    @Inject
    public ApiConfigHelper(Log log, ApiConfigUpdater configUpdater,
            ApiConfigManager configManager,
            @Named("tablet_ui") boolean tabletUi) {
        this.log = log;
        this.configUpdater = configUpdater;
        this.configManager = configManager;
        this.tabletUi = tabletUi;
    }

    @Override
    public final int getMaxThumbnailSize() {
        // The larger dimension is used so one square bound covers both; for example, width 320 and
        // height 240 give 320.
        return Math.max(configManager.getThumbnailWidth(), configManager.getThumbnailHeight());
    }

    @Override
    public final boolean isTabletUi() {
        return tabletUi;
    }

    @Override
    public final int getWritableFreeSpaceThreshold() {
        return configManager.getWritableFreeSpaceThreshold();
    }

    @Override
    public final void setWritableFreeSpaceThreshold(int writableFreeSpaceThresholdInkBytes) {
        configManager.setWritableFreeSpaceThreshold(writableFreeSpaceThresholdInkBytes);
    }

    @Override
    public final int getConnectionTimeout() {
        return configManager.getConnectionTimeout();
    }

    @Override
    public final int getSocketTimeout() {
        return configManager.getSocketTimeout();
    }

    @Override
    public final String getApplicationName() {
        return configManager.getApplicationName();
    }

    @Override
    public final int getRetryCount() {
        return configManager.getRetryCount();
    }

    @Override
    public final int getRetryDelay() {
        return configManager.getRetryDelay();
    }

    @Override
    public final String getUserAgent() {
        return configManager.getUserAgent();
    }

    @Override
    public final int getBaseCacheSize() {
        // This value is read by key string rather than through a typed getter, so the key must
        // match the name the manager stores it under.
        return configManager.getInt("thumbnailCacheSize");
    }

    @Override
    public final int getMaxThumbnails() {
        return configManager.getInt("maxThumbnails");
    }

    @Override
    public final void setMaxThumbnails(int maxThumbnails) {
        configManager.setMaxThumbnails(maxThumbnails);
    }

    @Override
    public final int getPreviewWidth() {
        // The preview size comes from the thumbnail maximum dimensions, not from the thumbnail
        // width and height used by getMaxThumbnailSize.
        return configManager.getThumbnailMaxWidth();
    }

    @Override
    public final int getPreviewHeight() {
        return configManager.getThumbnailMaxHeight();
    }

    @Override
    public final boolean shouldReduceCache() {
        // This is also a string-keyed lookup.
        return configManager.getBoolean("reduceThumbnailCache");
    }
}
