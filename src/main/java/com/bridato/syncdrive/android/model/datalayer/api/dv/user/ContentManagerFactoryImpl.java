/*
 * Injectable subclass whose inherited create returns a fresh ContentManager.
 */
package com.bridato.syncdrive.android.model.datalayer.api.dv.user;

import javax.inject.Inject;


public class ContentManagerFactoryImpl extends ContentManagerFactory {

    @Inject
    public ContentManagerFactoryImpl() {
    }
}
