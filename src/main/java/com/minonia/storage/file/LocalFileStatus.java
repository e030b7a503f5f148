package com.minonia.storage.file;

/** The Status that a transfer fills while it writes or reads a local file. */
public class LocalFileStatus implements Status {
    private long totalBytes;
    private long bytesTransferred;

    @Override
    public long getTotalBytes() {
        return totalBytes;
    }

    public void setTotalBytes(long totalBytes) {
        this.totalBytes = totalBytes;
    }

    @Override
    public long getBytesTransferred() {
        return bytesTransferred;
    }

    public void setBytesTransferred(long bytesTransferred) {
        this.bytesTransferred = bytesTransferred;
    }
}
