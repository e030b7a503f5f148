package com.bridato.syncdrive.android.model.datalayer.api.dv.user.repo;

import com.minonia.containers.ContentType;

public class FileContentInfo {
    private ContentType contentType;
    private String fileName;
    public void setPreview(boolean arg0) {
        
    }
    public ContentType getContentType() {
        return contentType;
    }
    public void setContentType(ContentType contentType) {
        this.contentType = contentType;
    }
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
    public String getFileName() {
        return fileName;
    }
    public boolean getSource() {
        return false;
    }
    public Object getTransfer() {
        return null;
    }
    public Object getDescriptor() {
        return null;
    }
}
