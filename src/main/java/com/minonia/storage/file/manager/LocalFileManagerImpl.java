package com.minonia.storage.file.manager;

public class LocalFileManagerImpl implements LocalFileManager {
    protected int activeCount;

    protected long currentSize;

    protected int downloadLimit;

    protected long downloadQueue;

    protected boolean downloading;

    protected String localPath;

    protected long size;

    public LocalFileManagerImpl(com.minonia.util.Log arg0, com.minonia.storage.Storage arg1, com.minonia.storage.DataStorage arg2, com.minonia.storage.factory.FileOutputStreamFactory arg3, com.minonia.storage.factory.RandomAccessFileFactory arg4, boolean arg5) {
    }

    public Object cancelAll() {
        return null;
    }

    public Object cancelTask() {
        return null;
    }

    public String download(boolean arg0, com.minonia.storage.file.Status arg1, com.minonia.storage.content.LocalFileContentInfo arg2, com.minonia.storage.DataStorage.FolderType arg3, Object arg4, java.io.File[] arg5, Object arg6) {
        return null;
    }

    /** True when the file at path is there with the given size. */
    public boolean exists(String path, long size) {
        java.io.File file = path == null ? null : new java.io.File(path);
        return file != null && file.isFile() && file.length() == size;
    }

    public boolean fileExists(String path) {
        return path != null && new java.io.File(path).isFile();
    }

    public int getActiveCount() {
        return activeCount;
    }

    public long getCurrentSize() {
        return currentSize;
    }

    public long getDownloadQueue() {
        return downloadQueue;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getSize() {
        return size;
    }

    public boolean hasFreeSpace(long arg0) {
        return false;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public boolean isFileAvailable(long arg0, String arg1) {
        return false;
    }

    public boolean isLocalFilePresent(String arg0) {
        return false;
    }

    public boolean isPaused(long arg0, long arg1) {
        return false;
    }

    public boolean isValidFile(String arg0) {
        return false;
    }

    public Object pauseAll() {
        return null;
    }

    public Object release() {
        return null;
    }

    public Object resumeAll() {
        return null;
    }

    public void setDownloadLimit(int arg0) {
        this.downloadLimit = arg0;
    }

    public void setSize(long arg0) {
        this.size = arg0;
    }
}
