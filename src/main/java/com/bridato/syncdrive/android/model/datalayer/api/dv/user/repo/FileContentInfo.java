package com.bridato.syncdrive.android.model.datalayer.api.dv.user.repo;

import com.minonia.containers.ContentType;

/**
 * The content of a file being downloaded: its name and type, whether it is a preview, and the
 * source, descriptor and transfer that the local file manager writes it from.
 */
public class FileContentInfo {

    private ContentType contentType;
    private String fileName;
    private boolean preview;
    private Object source;
    private Object descriptor;
    private Object transfer;

    public ContentType getContentType() {
        return contentType;
    }

    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isPreview() {
        return preview;
    }

    public void setPreview(boolean preview) {
        this.preview = preview;
    }

    public Object getSource() {
        return source;
    }

    public void setSource(Object source) {
        this.source = source;
    }

    public Object getDescriptor() {
        return descriptor;
    }

    public void setDescriptor(Object descriptor) {
        this.descriptor = descriptor;
    }

    public Object getTransfer() {
        return transfer;
    }

    public void setTransfer(Object transfer) {
        this.transfer = transfer;
    }
}
