package com.bridato.syncdrive.android.model.datalayer.api.dv.user;


public class ContentManagerFactory {
    public ContentManager create(Object arg0) {
        return null;
    }
}
