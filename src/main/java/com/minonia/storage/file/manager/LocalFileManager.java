package com.minonia.storage.file.manager;

public interface LocalFileManager {
    Object cancelAll();

    Object cancelTask();

    String download(boolean arg0, com.minonia.storage.file.Status arg1, com.minonia.storage.content.LocalFileContentInfo arg2, com.minonia.storage.DataStorage.FolderType arg3, Object arg4, java.io.File[] arg5, Object arg6) throws java.io.IOException;

    boolean exists(String arg0, long arg1);

    boolean fileExists(String path);

    int getActiveCount();

    long getCurrentSize();

    long getDownloadQueue();

    String getLocalPath();

    long getSize();

    boolean hasFreeSpace(long arg0);

    boolean isDownloading();

    boolean isFileAvailable(long arg0, String arg1);

    boolean isLocalFilePresent(String arg0);

    boolean isPaused(long arg0, long arg1);

    boolean isValidFile(String arg0);

    Object pauseAll();

    Object release();

    Object resumeAll();

    void setDownloadLimit(int arg0);

    void setSize(long arg0);
}
