package com.minonia.storage.file.manager;

public class LocalFileManagerImpl implements LocalFileManager {
    // generated-members
    public LocalFileManagerImpl(com.minonia.util.Log arg0, com.minonia.storage.Storage arg1, com.minonia.storage.DataStorage arg2, com.minonia.storage.factory.FileOutputStreamFactory arg3, com.minonia.storage.factory.RandomAccessFileFactory arg4, boolean arg5) {
    }

    public void cancelAll() {
    }

    public void cancelTask() {
    }

    public Object download(boolean arg0, com.minonia.storage.file.Status arg1, com.minonia.storage.content.LocalFileContentInfo arg2, com.minonia.storage.DataStorage.FolderType arg3, Object arg4, java.io.File[] arg5, Object arg6) {
        return null;
    }

    public boolean exists(String arg0, int arg1) {
        return false;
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

    public boolean isPaused(long arg0, boolean arg1) {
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

    public void setSize(long arg0) {
    }
    // end-generated



}
