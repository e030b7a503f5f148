package com.minonia.storage.file.manager;

public class LocalFileManagerImpl implements LocalFileManager {
    protected int activeCount;

    protected long currentSize;

    protected int downloadLimit;

    protected long downloadQueue;

    protected boolean downloading;

    protected String localPath;

    protected long size;

    private final com.minonia.storage.DataStorage dataStorage;

    /** Set by cancelTask, cancelAll and pauseAll: the running download stops at its next block. */
    private volatile boolean stopRequested;

    public LocalFileManagerImpl(com.minonia.util.Log log, com.minonia.storage.Storage storage, com.minonia.storage.DataStorage dataStorage, com.minonia.storage.factory.FileOutputStreamFactory fileOutputStreamFactory, com.minonia.storage.factory.RandomAccessFileFactory randomAccessFileFactory, boolean debug) {
        this.dataStorage = dataStorage;
    }

    public Object cancelAll() {
        stopRequested = true;
        return null;
    }

    public Object cancelTask() {
        stopRequested = true;
        return null;
    }

    /**
     * Writes the content's source stream to the named file in the folder of the given type and
     * returns its path. A file already holding the status's transferred bytes is continued (the
     * source then starts at that offset); otherwise it is written anew. The file is handed out in
     * growingDestFiles[0] while it grows. Throws when the download is stopped or the write fails.
     */
    public synchronized String download(boolean forSharing, com.minonia.storage.file.Status status, com.minonia.storage.content.LocalFileContentInfo info, com.minonia.storage.DataStorage.FolderType folderType, Object callback, java.io.File[] growingDestFiles, Object storageMode) throws java.io.IOException {
        java.io.File file = new java.io.File(dataStorage.getFilePath("LocalFileManagerImpl", info.getFileName(), folderType, 0));
        file.getParentFile().mkdirs();
        long offset = status == null ? 0 : status.getBytesTransferred();
        boolean append = offset > 0 && file.length() == offset;
        if (growingDestFiles != null && growingDestFiles.length > 0) {
            growingDestFiles[0] = file;
        }
        stopRequested = false;
        downloading = true;
        localPath = file.getPath();
        currentSize = append ? offset : 0;
        try (java.io.InputStream in = (java.io.InputStream) info.getSource();
             java.io.OutputStream out = new java.io.FileOutputStream(file, append)) {
            byte[] buffer = new byte[16 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (stopRequested) {
                    throw new java.io.IOException("download stopped");
                }
                out.write(buffer, 0, n);
                currentSize += n;
                reportProgress(callback, currentSize, info.getSize());
            }
        } finally {
            downloading = false;
        }
        return file.getPath();
    }

    /** The download's task hears how far the file has come (its status screen and notification show it). */
    private static void reportProgress(Object callback, long transferred, long total) {
        if (callback instanceof com.bridato.syncdrive.android.model.transport.FileTask$Callback) {
            com.minonia.storage.file.LocalFileStatus status = new com.minonia.storage.file.LocalFileStatus();
            status.setTotalBytes(total);
            status.setBytesTransferred(transferred);
            ((com.bridato.syncdrive.android.model.transport.FileTask$Callback<?>) callback).onStatusChanged(status);
        }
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

    /** Whether the storage root has room for the given number of bytes. */
    public boolean hasFreeSpace(long bytes) {
        return new java.io.File(dataStorage.getRootPath("LocalFileManagerImpl", "")).getUsableSpace() >= bytes;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Whether a file of the given size fits on the storage (the key is for encrypted content). */
    public boolean isFileAvailable(long fileSize, String encryptionKey) {
        return hasFreeSpace(fileSize);
    }

    public boolean isLocalFilePresent(String path) {
        return fileExists(path);
    }

    /** Whether a file of the given size is within the size limit that transfers of one file keep to. */
    public boolean isPaused(long fileSize, long pauseThreshold) {
        return fileSize <= pauseThreshold;
    }

    /** A file that is there and holds something. */
    public boolean isValidFile(String path) {
        return fileExists(path) && new java.io.File(path).length() > 0;
    }

    public Object pauseAll() {
        stopRequested = true;
        return null;
    }

    public Object release() {
        return cancelAll();
    }

    /** Downloads stopped by pauseAll may run again. */
    public Object resumeAll() {
        stopRequested = false;
        return null;
    }

    /**
     * The download callers count their tries here: they raise it by one after a failed try, read it
     * back through getActiveCount, and set it to 0 when a download may start afresh.
     */
    public void setDownloadLimit(int downloadLimit) {
        this.downloadLimit = downloadLimit;
        this.activeCount = downloadLimit;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
