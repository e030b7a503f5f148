package com.minonia.storage.file.manager;

public class LocalFileManagerImpl implements LocalFileManager {
    // generated-members
    public void cancelAll() {
    }

    public void cancelTask() {
    }

    public boolean fileExists(String arg0) {
        return false;
    }

    public int getActiveCount() {
        return 0;
    }

    public long getCurrentSize() {
        return 0L;
    }

    public Object getDownloadQueue() {
        return null;
    }

    public String getLocalPath() {
        return null;
    }

    public long getSize() {
        return 0L;
    }

    public boolean hasFreeSpace(long arg0) {
        return false;
    }

    public boolean isDownloading() {
        return false;
    }

    public int isFileAvailable(long arg0, String arg1) {
        return 0;
    }

    public boolean isLocalFilePresent(String arg0) {
        return false;
    }

    public boolean isValidFile(String arg0) {
        return false;
    }

    public void pauseAll() {
    }

    public void release() {
    }

    public void resumeAll() {
    }

    public void setDownloadLimit(int arg0) {
    }
    // end-generated

}
