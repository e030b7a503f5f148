package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req;


public class FileRequestItem {
    public void setItemId(String arg0) {
        
    }
    public void setFileName(String arg0) {
        
    }
    public void setHidden(boolean arg0) {
        
    }
}
