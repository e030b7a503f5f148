package com.bridato.syncdrive.android.model.datalayer.api.dv.user.req;


public class ContentRequest {
    public void setHash(String arg0) {
        
    }
    public void setPath(String arg0) {
        
    }
}
