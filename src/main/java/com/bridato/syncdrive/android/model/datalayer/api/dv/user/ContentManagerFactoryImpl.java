package com.bridato.syncdrive.android.model.datalayer.api.dv.user;


public class ContentManagerFactoryImpl extends ContentManagerFactory {
}
