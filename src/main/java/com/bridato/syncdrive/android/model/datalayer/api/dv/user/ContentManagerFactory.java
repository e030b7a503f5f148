package com.bridato.syncdrive.android.model.datalayer.api.dv.user;


/** Makes the content manager that a download asks first. */
public class ContentManagerFactory {
    public ContentManager create(Object arg0) {
        return new ContentManager();
    }
}
