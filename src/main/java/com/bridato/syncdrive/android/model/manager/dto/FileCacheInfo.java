package com.bridato.syncdrive.android.model.manager.dto;

import java.io.File;

/**
 * Where a downloaded file goes and what it is: its local path and name, size, remote path,
 * content token and cache key.
 */
public class FileCacheInfo {

    private String path;
    private String name;
    private String fileName;
    private long size;
    private long fileSize;
    private String cacheKey;
    private String remotePath;
    private String contentToken;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getLocalPath() {
        return path;
    }

    /** The folder of the local path, or null without one. */
    public String getDirectoryPath() {
        return path == null ? null : new File(path).getParent();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    /** The folder of the remote path, or null without one. */
    public String getRemoteDirectory() {
        if (remotePath == null) {
            return null;
        }
        int slash = remotePath.lastIndexOf('/');
        return slash <= 0 ? "/" : remotePath.substring(0, slash);
    }

    public String getContentToken() {
        return contentToken;
    }

    public void setContentToken(String contentToken) {
        this.contentToken = contentToken;
    }
}
