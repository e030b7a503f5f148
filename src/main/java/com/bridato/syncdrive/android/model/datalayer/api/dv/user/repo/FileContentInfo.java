package com.bridato.syncdrive.android.model.datalayer.api.dv.user.repo;

import com.minonia.containers.ContentType;

public class FileContentInfo {
    public void setPreview(boolean arg0) {
        
    }
    public String getContentType() {
        return null;
    }
    public void setContentType(ContentType arg0) {
        
    }
    public void setFileName(String arg0) {
        
    }
    public int getFileName() {
        return 0;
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
