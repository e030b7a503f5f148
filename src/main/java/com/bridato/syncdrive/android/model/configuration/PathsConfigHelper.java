/*
 * Implements the storage PathsConfig interface by forwarding every call to the injected
 * ApiConfigManager. Storage code thus gets the pictures, videos, music, documents and download
 * folders, plus a separate restore folder for each media type, without depending on the manager
 * itself. Nothing is cached, so each call returns the manager's current value.
 */
package com.bridato.syncdrive.android.model.configuration;

import com.minonia.storage.configuration.PathsConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PathsConfigHelper implements PathsConfig {

    private final ApiConfigManager configManager;

    @Inject
    public PathsConfigHelper(ApiConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public final String getPicturesPath() {
        return configManager.getPicturesPath();
    }

    @Override
    public final String getPicturesRestorePath() {
        return configManager.getPicturesRestorePath();
    }

    @Override
    public final String getVideosPath() {
        return configManager.getVideosPath();
    }

    @Override
    public final String getVideosRestorePath() {
        return configManager.getVideosRestorePath();
    }

    @Override
    public final String getMusicPath() {
        return configManager.getMusicPath();
    }

    @Override
    public final String getMusicRestorePath() {
        return configManager.getMusicRestorePath();
    }

    @Override
    public final String getDocumentsPath() {
        return configManager.getDocumentsPath();
    }

    @Override
    public final String getDocumentsRestorePath() {
        return configManager.getDocumentsRestorePath();
    }

    @Override
    public final String getApplicationName() {
        // Shares its source with ApiConfigHelper.getApplicationName.
        return configManager.getApplicationName();
    }

    @Override
    public final String getDownloadPath() {
        return configManager.getDownloadPath();
    }
}
