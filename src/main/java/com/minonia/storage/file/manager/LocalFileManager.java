/*
 * Contract for copying downloaded content into local files and tracking that work. In
 * LocalFileManagerImpl, download writes the source stream into DataStorage's folder for the type,
 * continuing a file whose length equals the status's transferred bytes. cancelAll, cancelTask and
 * pauseAll make a running copy throw at its next block.
 */
package com.minonia.storage.file.manager;

public interface LocalFileManager {
    Object cancelAll();

    Object cancelTask();

    String download(boolean forSharing, com.minonia.storage.file.Status status, com.minonia.storage.content.LocalFileContentInfo info, com.minonia.storage.DataStorage.FolderType folderType, Object callback, java.io.File[] growingDestFiles, Object storageMode) throws java.io.IOException;

    boolean exists(String path, long size);

    boolean fileExists(String path);

    int getActiveCount();

    long getCurrentSize();

    long getDownloadQueue();

    String getLocalPath();

    long getSize();

    boolean hasFreeSpace(long bytes);

    boolean isDownloading();

    boolean isFileAvailable(long fileSize, String encryptionKey);

    boolean isLocalFilePresent(String path);

    boolean isPaused(long fileSize, long pauseThreshold);

    boolean isValidFile(String path);

    Object pauseAll();

    Object release();

    Object resumeAll();

    void setDownloadLimit(int downloadLimit);

    void setSize(long size);
}
