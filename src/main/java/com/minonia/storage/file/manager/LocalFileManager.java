package com.minonia.storage.file.manager;

public interface LocalFileManager {
    // generated-members
    void cancelAll();

    void cancelTask();

    boolean fileExists(String arg0);

    int getActiveCount();

    long getCurrentSize();

    Object getDownloadQueue();

    String getLocalPath();

    long getSize();

    boolean hasFreeSpace(long arg0);

    boolean isDownloading();

    int isFileAvailable(long arg0, String arg1);

    boolean isLocalFilePresent(String arg0);

    boolean isValidFile(String arg0);

    void pauseAll();

    void release();

    void resumeAll();

    void setDownloadLimit(int arg0);
    // end-generated




}
