package com.minonia.storage.content;

/**
 * A file to be written locally: its name (may hold folders), its size, and the content's
 * descriptor, source (an InputStream) and transfer as the remote download gave them.
 */
public class LocalFileContentInfo {
    private final String fileName;
    private final long size;
    private final Object descriptor;
    private final Object source;
    private final Object transfer;

    public LocalFileContentInfo(String fileName, long size, Object descriptor, Object source, Object transfer) {
        this.fileName = fileName;
        this.size = size;
        this.descriptor = descriptor;
        this.source = source;
        this.transfer = transfer;
    }

    public String getFileName() {
        return fileName;
    }

    public long getSize() {
        return size;
    }

    public Object getDescriptor() {
        return descriptor;
    }

    public Object getSource() {
        return source;
    }

    public Object getTransfer() {
        return transfer;
    }
}
