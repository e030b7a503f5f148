/*
 * Gives content and restore folders per kind, the application name and the download folder;
 * ExcludePathsHelper reads the restore and download folders.
 */
package com.minonia.storage.configuration;

public interface PathsConfig {

    String getPicturesPath();

    String getPicturesRestorePath();

    String getVideosPath();

    String getVideosRestorePath();

    String getMusicPath();

    String getMusicRestorePath();

    String getDocumentsPath();

    String getDocumentsRestorePath();

    String getApplicationName();

    String getDownloadPath();
}
